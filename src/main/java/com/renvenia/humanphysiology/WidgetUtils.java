/*
 * Holds intent action strings for widget updates, back navigation and sync, visible only within
 * this package.
 */
package com.renvenia.humanphysiology;

public class WidgetUtils {
    static final String WIDGET_UPDATE_ACTION = "com.javatechig.intent.action.UPDATE_WIDGET";
    static final String WIDGET_UPDATE_ACTION_BACK = "com.javatechig.intent.action.UPDATE_WIDGET_BACK";
static final String WIDGET_UPDATE_ACTION_SYNC = "com.javatechig.intent.action.WIDGET_UPDATE_ACTION_SYNC";
}
