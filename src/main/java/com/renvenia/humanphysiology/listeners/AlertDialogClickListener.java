/*
 * Declares one no-argument callback method, onClick, that implementers define.
 */
package com.renvenia.humanphysiology.listeners;

public interface AlertDialogClickListener {

    void onClick();
}
