/*
 * Defines the integer key codes that the input-method code compares against when a key is pressed.
 * Custom actions use negative values, which keeps them apart from character codes, while DONE and
 * space reuse the line-feed (10) and space (32) character codes. Every value here is distinct, so
 * a new constant must pick a number not already used.
 */
package com.ellevik.learnarabic.translator.ime;

public class KeyCodes {
	public static final int PASHTOBUTTON = -3;
	public static final int SYMBOLS = -2;
	public static final int DONE = 10;
	public static final int URDYSHIFT = -98;
	public static final int SYMBOLSSHIFT = -97;
	public static final int shift = -94;
	public static final int space = 32;
	public static final int ONOFFCLICK = -84;
	public static final int off = -81;
	public static final int QWERTY = -99;
	public static final int More = -10;

	public static final int txttranslation = -895;
	public static final int voicetranslation = -894;
	public static final int dictionary = -897;
	public static final int themes = -896;

	public static final int Reverse = -212;
	public static final int Mic = -557;
	public static final int englishmic = -556;
	public static final int arabictoarabic = -553;
	public static final int arabictoenglish = -554;
	public static final int settings = -550;
	public static final int arabicONOFFCLICK = -844;
	public static final int arabicqwerty = -124;
	public static final int arabicqwertyoff = -1244;
	public static final int arabicqwertyoshift = -963;
	public static final int arabicshiftoff = -414;
	public static final int shiftofftranslation = -744;

	public static final int More_return = -919;
	public static final int Speak = -31;
}
