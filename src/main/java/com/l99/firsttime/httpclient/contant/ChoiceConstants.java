/*
 * Holds three int choice codes numbered 1 to 3.
 */
package com.l99.firsttime.httpclient.contant;

public class ChoiceConstants {

	public final static int CHOICE_ONE = 1;
	public final static int CHOICE_TWO = 2;
	public final static int CHOICE_THREE = 3;

}
