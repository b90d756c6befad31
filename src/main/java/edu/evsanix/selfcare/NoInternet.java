/*
 * Three states: internet present, message pending, message already shown.
 */
package edu.evsanix.selfcare;

public enum NoInternet {
    HAVE_INTERNET, SHOW_MESSAGE, MESSAGE_SHOWN
}
