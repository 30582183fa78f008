/*
 * Shows the introduction page of the current chapter: its underlined name, a fixed block of
 * descriptive text and a button that opens the host's topic drawer. The chapter is read from the
 * shared Constant.ChapterNo only when the view is created, so the host must replace the fragment
 * for a change to show. getString maps chapter numbers 1 to 8 onto the eight text fields, and the
 * colours follow Constant.nightFlag, applied once at the end of onCreateView. The host is expected
 * to be MainActivity, since the button casts to it.
 */
package com.renvenia.humanphysiology;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainFragment extends Fragment {

	/**
	 * Assigned in onCreateView; checkNightMode dereferences info, subtitle and mainlay, so it must
	 * not run before onCreateView has set them.
	 */
	TextView title,subtitle,info;
    /**
     * Root layout of the page, whose background checkNightMode switches between plain black and
     * the mainbg drawable.
     */
    RelativeLayout mainlay;
	
	/**
	 * Introduction text for chapter 1, returned when Constant.ChapterNo is 1. It presents general
	 * physiology through the sodium-potassium pump and three clinical examples. The pieces are
	 * joined with +, and each "\n\n" shows as a blank line between paragraphs in the TextView.
	 */
	String infostr1="General Physiology forms the foundation in the learning of physiology principles. It consists of molecular mechanisms that underlie the functioning of our organ systems. Learning of such mechanisms is a critical aspect in our understanding of disease processes.\n\n"
		+"For instance, it includes the transport processes through our cell membranes. One such transport mechanism is sodium-potassium pump, an active transport through all our cell membranes. Many of the disease processes are linked, at the cellular level, to the sodium-potassium pump functioning or loss of its function.\n\n" 
		+"Let us consider a few examples - (1) Both SA node and AV node show natural pacemaker potential, and yet SA node is normally the pacemaker. Why? The answer lies in overdrive suppression of AV nodal cells by the SA nodal impulses. Due to higher impulse discharge frequency from SA node, AV node is excited at a higher frequency than its own rhythmicity. This leads to a higher activity of sodium potassium pump in the membrane of AV nodal cells. Since the pump is electrogenic, it creates a slightly more negative potential inside the cells of AV node, which suppresses their pacemaker potential under normal circumstances.\n\n"
		+"If SA node fails, AV node will take some time to start its pacemaker potential because sodium potassium pump activity will take some time to return to baseline. (2) Re-perfusion injury to the myocardial fibers, after ischemia, is a result of loss sodium potassium function in the membranes of those fibers. (3) penumbra or excitotoxicity to the brain, after ischemia, results due to loss of the pump function in the neuronal membranes.\n\n"
		+"Thus, understanding the cellular mechanisms is a crucial aspect of our clinical knowledge.";
	
	/**
	 * Text for chapter 2, returned when Constant.ChapterNo is 2. It lists the chapter's four
	 * topics and then gives one paragraph on each, in the same order as that list.
	 */
	String infostr2="This chapter contains 4 topics - (1) Resting membrane potential, (2) Action potential, (3) Nerve, and (4) Muscle.\n\nAll the cell membranes in the body have a negative potential on the inside. It is important to recognize how this negative potential develops on the membranes. First section has described the role of various ions in the development of this membrane potential.\n\n"
		+"SThe next section deals with 'excitation' of the membranes and signal transmission. Nerve and muscle are excitable cells; their membranes excite. Their membrane potentials change temporarily. This electrical excitation is the format in which signals are conducted through the nerves. These signals are sent to other nerves or to muscles. When muscles receive these signals, it results in contraction of those muscles. There various properties of these signals, or action potentials. Certain drugs and ions can influence those properties. All these facets of excitation are described in the section on action potential..\n\n"
		+"Nerves are signaling units of our body. Hence, it is crucial to understand their functioning. The section on 'Nerve' deals with the basic structural unit - the neuron, the types of nerve fibers, effect of myelination, and consequences of an injury to the nerves.\n\n"
		+"Next section is on 'muscle'. Basic property of the muscle is its contractility. Skeletal muscle contracts to move the body parts; cardiac muscle contracts to pump out and circulate blood. It is important to understand how a muscle contracts, what are the elements or filaments related to contraction of muscle, and so on. There are factors that can determine the strength of contraction.";
	
	/**
	 * Text for chapter 3, the respiratory system. It explains why the system matters clinically
	 * and for exams and names its five sections; the string ends with a trailing blank line.
	 */
	String infostr3="Respiratory system is unique in the sense that it is a combo of biophysics and Physiology. Learning of certain topics involves understanding of some biophysics principles (such as, Laplace's law, surface tension, gas laws, and so on). \n\n" 
		+"From clinical standpoint, respiratory system is as much important as the cardiovascular system. Some of the most common symptoms (cough, breathlessness, etc) are related to the respiratory system. Hence, to understand the disease processes, learning respiratory physiology is of cardinal importance. \n\n" 
		+"After CNS and CVS, the respiratory system is the next important system for various entrance exams. Keeping all this in mind, the chapter on respiratory system has been prepared. \n\n" 
		+"There are 5 major sections in this system: (1) Mechanics of ventilation, (2) Pulmonary circulation and ventilation: perfusion relationships, (3) Gas transport (O2& CO2) in the body, (4) Neural and chemical regulation of breathing, and (5) Applied respiratory physiology (hypoxia, muscular exercise, and some clinical topics). \n\n" 
		+"Clinically important disease categories, such as COPDs and restrictive lung diseases, have been discussed extensively, with much focus on pulmonary function tests (PFTs) and images of flow-volume loops and other graphs. \n\n";
	
	/**
	 * Text for chapter 4, the cardiovascular system. It covers the split into heart and
	 * circulation and the topics stressed for exam questions, joined from nine pieces.
	 */
	String infostr4="Statistically or otherwise, the diseases related to cardiovascular system comprise the most important reasons for morbidity and mortality worldwide. Hypertension and coronary artery diseases (CADs) are among the well-known fallouts of the modern lifestyle. \n\n" 
		+"If there is one system which has maximum importance from the entrance exam perspective, it is the cardiovascular system. Hence, it is mandatory that every student of medicine has an in-depth understanding of functioning of the heart and the vascular system. \n\n" 
		+"The chapter on CVS is divided in two segments - (a) Physiology of heart, and (b) Physiology of circulation. \n\n" 
		+"Physiology of heart includes conducting system (pacemaker and other features), electrocardiogram, cardiac cycle, and cardiac output. A vast number of MCQs are asked in various exams on these topics as well as the drugs and diseases related to heart. \n\n" 
		+"Image based MCQs are asked in exams on " 
		+"ECG interpretation, pressure-volume changes during a cardiac cycle, etc. Hence, these topics have been extensively covered in the relevant sections. \n\n" 
		+"Blood pressure, coronary circulation, cardiovascular changes during exercise are the topics on which questions are asked repeatedly in various entrance exams and screening tests. These topics have been covered in great length. \n\n" 
		+"The lecture videos have explained the important CVS concepts. \n\n" 
		+"Thus, discussion notes have been prepared in such a way that it should be useful for MCQs on CVS, plus understanding of cardiovascular drugs and disease mechanisms will be easy.";
	
	/**
	 * Text for chapter 5, the gastrointestinal system. It covers the system's names, functions and
	 * regulation and the factual nature of its exam questions.
	 */
	String infostr5="Gastrointestinal system is has various synonyms or ways of description, viz., gastrointestinal tract (GIT), digestive system, alimentary canal, or simply, gut.\n\n"			
			+"Its basic function is to digest and absorb ingested foodstuffs so that the nutrients can be made available to the cells. It also performs endocrine functions. The hormones secreted by the gut wall, though, are mostly for regulation of some function of the gut itself. If skin is considered to be the largest gland in the body, alimentary canal is considered to be the second largest. \n\n" 
			+"GIT is the organ system which has the largest presence of and great intervention by the body's regulatory systems, i.e., nervous system and endocrine system. However, GIT has its own independent versions of these regulatory systems. Enteric nervous system is called 'minibrain' as it has the largest network of neurons outside the CNS. Endocrine/paracrine factors released by gut wall are diverse in their nature and functions.\n\n" 
			+"From the learning standpoint, it is a 'factual' system; less on conceptual understanding and more on imbibing the facts.\n\n"
			+" For various entrance exams, MCQs do appear, though low in percentage of total number of Physiology MCQs. Most MCQs related to GIT are factual in nature. ";
	
	String infostr6="Kidney is an \u2018intelligent\u2019 organ system. Apart from its primary function of metabolic wastes, it performs various other functions very efficiently and with precision.\n\n" 
			+"It regulates levels of sodium, potassium, other solutes, and water. It is the most important organ system in the regulation of pH of the body fluids. ECF volume and osmolality maintained by the kidney.\n\n" 
			+"It also performs some non-excretory functions.\n\n" 
			+"Since so many functions are critically handled by the kidney, deranged function of the kidney may also influence other body systems.\n\n" 
			+"In various entrance and screening exams, a fair share of MCQs are asked on this organ system. Most of the MCQs on clinical cases and those which involve calculations are from the kidney, body fluids, and acid-base balance.\n\n" 
			+"[Note: In the preparation of this chapter, important inputs were provided by dr. Alan Reed and Mr. Tom Hale.]";
	
	
	/**
	 * Text for chapter 7, the nervous system. It explains the chapter's three-part division and
	 * its focus on anatomy and clinical application.
	 */
	String infostr7="Nervous system is by far the most difficult to system to teach as well as to learn and understand. There is a lot of anatomy involved in the CNS physiology; and, unless the anatomy is understood with every micro detail, it becomes difficult to explain the functioning of various parts (which are anatomically interconnected and functionally interrelated).\n\n" 
			+"Central nervous system discussion can be divided into 3 major parts: (1) Introduction and general organization, (2) Sensory and motor systems, and (3) Higher functions.\n\n"	
			+"From a clinical standpoint, the CNS is again a difficult system for the reason that the signs & symptoms related to nervous system are not often very easy to interpret unless the lesion is pin-pointed to the exact location of CNS.\n\n"	
			+"While presenting the CNS chapters, an attempt has been made to include as much anatomy as possible (with diagrammatic presentations) so that the functional correlates could be easily narrated and understood. There is also a lot of thrust given on clinical application. Recent advances have been included, as our knowledge about nervous system is still very much evolving.";
	
	/**
	 * Text for chapter 8, sensory physiology. It covers transduction, encoding, adaptation and
	 * pain.
	 */
	String infostr8="Survival of any species depends on, among other things, the perception of different sensory stimuli falling on the body, and the bodily responses to those stimuli.\n\n" 
			+"There are different forms energy that are applied to the body; these are the different sensory stimuli. They are converted to electrical potentials, the only form in which the signals can be carried by the nerves. The process is termed 'transduction'. \n\n" 
			+"The sensory information is thus encoded for its various dimensions, viz., location, intensity, duration, and so on. Its meaning is deciphered when the signals reach the cortex. If we touch a hot cup, we feel the touch first and heat is felt a fraction of a second, why? Two sensations, touch & heat, starting from the same part of the body at the same time, and yet, touch is felt before the perception of heat. The answer to this lies in the nerve fiber types and the ascending tracts that carry these sensations to the cortex. \n\n" 
			+"This chapter elucidates how body deals with different sensory stimuli. Some sensory modalities may not subserve any important function or generate critical information; these sensations are stopped at the periphery by the way of rapid adaptation of the relevant receptor. \n\n" 
			+"Pain is a very important sensory stimulus in that it conveys about some damage happening to some organ. Pain receptors hence do not adapt, and continue generate the pain signals as long as the damaging stimulus continues. The present chapter deals in detail the pain sensation and the endogenous analgesia systems in the body.";
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with attachToRoot false, because the framework adds the returned view to
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_main, container, false);
		title=(TextView)rootView.findViewById(R.id.title); 
		// chapterList is indexed from 0 while chapters count from 1, so chapter 3 reads
		// chapterList[2]. Turning ChapterNo into a string and parsing it back gives the same int,
		// and a chapter of 0 would index -1.
		title.setText(Constant.chapterList[Integer.parseInt(Constant.ChapterNo+"")-1]);
		subtitle=(TextView)rootView.findViewById(R.id.subtitle);
		
		// The title is copied into a SpannableString so that one UnderlineSpan can cover it from 0
		// to its full length; it must come after the plain setText, whose result it reads back.
		SpannableString content = new SpannableString(title.getText());
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		title.setText(content);
		
		info=(TextView)rootView.findViewById(R.id.info);
		// This is the fragment's own no-argument getString, not Fragment.getString(int). It gives
		// the text that matches Constant.ChapterNo.
		info.setText(getString());
		mainlay=(RelativeLayout)rootView.findViewById(R.id.mainlay);

		Button tutButton=(Button)rootView.findViewById(R.id.tutbtn);

		// Tapping the button opens the drawer after 1 ms through MainActivity.openDrawer. The cast
		// throws ClassCastException if the host is any other activity.
		tutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).openDrawer(1); 

			}
		});
		// Colours are applied only after every view that checkNightMode touches has been found.
		checkNightMode();
		return rootView;
	}
	
	/**
	 * Returns the text field for Constant.ChapterNo, so 5 gives infostr5. Any number outside 1 to
	 * 8 returns null, which a TextView shows as empty text.
	 */
	public String getString()
	{
		String str = null;
		switch (Constant.ChapterNo) {
        case 1:
        	str=infostr1;
            break;
        case 2:
        	str=infostr2;
            break;
       
        case 3:
        	str=infostr3;
            break;
            
        case 4:
        	str=infostr4;
            break;
        
        case 5:
        	str=infostr5;
            break;
        case 6:
        	str=infostr6;
            break;
        case 7:
        	str=infostr7;
            break;
        case 8:
        	str=infostr8;
            break;

        default: 
        	break;
		}
		return str;
	}
	
	 /**
	  * Night mode uses white info and subtitle text on black, and day mode uses black text on the
	  * mainbg drawable. The title colour is never set here, so it keeps its layout colour in both
	  * modes.
	  */
	 public void checkNightMode()
	 {		 
		if(Constant.nightFlag)
		{
			info.setTextColor(Color.WHITE);
			subtitle.setTextColor(Color.WHITE);
			mainlay.setBackgroundColor(Color.BLACK);
		}
		else {			
			info.setTextColor(Color.BLACK);
			mainlay.setBackgroundResource(R.drawable.mainbg);
			subtitle.setTextColor(Color.BLACK);	
		}		
	 }
}
