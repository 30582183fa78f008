/*
 * Holds one question's answer state as plain integers: the chosen option and an answer-later id,
 * each read and written through a matching getter and setter.
 */
package com.renvenia.humanphysiology;

public class MCQobject {

    /**
     * Starts at 0, meaning no option has been chosen yet.
     */
    private int ansSelectedId = 0;
    private int queid = -1;
    private int anslaterid = 0;

    // **********ANSWER OPERTATION********************//

    public void setSelctedAns(int selectedindex) {

        ansSelectedId = selectedindex;
    }

    public int getSelectedAns() {
        return ansSelectedId;
    }

    // *****************ANSLATER OPERATION****************//

    public void setAnsLater(int ansID) {
        anslaterid = ansID;
    }

    public int getAnsLater() {
        return anslaterid;
    }

}
