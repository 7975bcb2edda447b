/*
 * Normalizes digits and letters in Persian text and builds two-part styled text. The digit tables
 * are indexed by value, so PERSIAN_NUMBERS[5] is the Persian five. convertToEnglishNumbers and
 * convertToPersianNumbers map between those digits and ASCII, and preparePersianText maps Arabic
 * letter variants to their Persian forms and both Persian and Arabic-Indic digits to ASCII. Each
 * of these three methods walks the string one char at a time, copies any char not in a table
 * unchanged, and returns null for null input. setCustomSpan styles two strings separately and
 * joins them with a space.
 */
package ir.talneto.gajino.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class TextUtil {

	/**
	 * Extended Arabic-Indic digits zero to nine, as used in Persian; each index equals the digit's
	 * value.
	 */
	private static char[] PERSIAN_NUMBERS = { '۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹' };

	/**
	 * Index 0 is Arabic kaf, which preparePersianText maps to Persian keheh; it maps indices 1 to
	 * 6 to Persian yeh.
	 */
	private static char[] ARABIC_PROBLEMATIC_CHARACTERS = { 'ك', 'ى', 'ي', 'ئ', 'ؽ', 'ؾ', 'ؿ' };

	/**
	 * Arabic-Indic digits zero to nine; these are different code points from PERSIAN_NUMBERS, so
	 * each set needs its own table.
	 */
	private static char[] ARABIC_NUMBERS = { '٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩' };

	public static String convertToEnglishNumbers(String number) {

		if (number == null)
			return null;

		StringBuilder englishBuilder = new StringBuilder();

		for (int i = 0; i < number.length(); i++) {

			char ch = number.charAt(i);
			// append(int) writes the ASCII digit, so "۱۲۳" becomes "123" and mixed input such as
			// "a۴" gives "a4".
			if (ch == PERSIAN_NUMBERS[0])
				englishBuilder.append(0);
			else if (ch == PERSIAN_NUMBERS[1])
				englishBuilder.append(1);
			else if (ch == PERSIAN_NUMBERS[2])
				englishBuilder.append(2);
			else if (ch == PERSIAN_NUMBERS[3])
				englishBuilder.append(3);
			else if (ch == PERSIAN_NUMBERS[4])
				englishBuilder.append(4);
			else if (ch == PERSIAN_NUMBERS[5])
				englishBuilder.append(5);
			else if (ch == PERSIAN_NUMBERS[6])
				englishBuilder.append(6);
			else if (ch == PERSIAN_NUMBERS[7])
				englishBuilder.append(7);
			else if (ch == PERSIAN_NUMBERS[8])
				englishBuilder.append(8);
			else if (ch == PERSIAN_NUMBERS[9])
				englishBuilder.append(9);
			else
				englishBuilder.append(ch);
		}
		return englishBuilder.toString();
	}

	public static String convertToPersianNumbers(String number) {

		if (number == null)
			return null;

		StringBuilder persianBuilder = new StringBuilder();

		for (int i = 0; i < number.length(); i++) {

			char ch = number.charAt(i);
			// Works as the inverse of convertToEnglishNumbers, so "305" becomes "۳۰۵";
			// Arabic-Indic digits are left as they are.
			if (ch == '0')
				persianBuilder.append(PERSIAN_NUMBERS[0]);
			else if (ch == '1')
				persianBuilder.append(PERSIAN_NUMBERS[1]);
			else if (ch == '2')
				persianBuilder.append(PERSIAN_NUMBERS[2]);
			else if (ch == '3')
				persianBuilder.append(PERSIAN_NUMBERS[3]);
			else if (ch == '4')
				persianBuilder.append(PERSIAN_NUMBERS[4]);
			else if (ch == '5')
				persianBuilder.append(PERSIAN_NUMBERS[5]);
			else if (ch == '6')
				persianBuilder.append(PERSIAN_NUMBERS[6]);
			else if (ch == '7')
				persianBuilder.append(PERSIAN_NUMBERS[7]);
			else if (ch == '8')
				persianBuilder.append(PERSIAN_NUMBERS[8]);
			else if (ch == '9')
				persianBuilder.append(PERSIAN_NUMBERS[9]);
			else
				persianBuilder.append(ch);
		}
		return persianBuilder.toString();
	}

	/**
	 * Letter checks come before digit checks, but no char appears in more than one table, so the
	 * order does not change the result.
	 */
	public static String preparePersianText(String text) {

		if (text == null)
			return null;

		StringBuilder arabicBuilder = new StringBuilder();

		for (int i = 0; i < text.length(); i++) {

			char ch = text.charAt(i);
			// For example, "ك۵" becomes "ک5" and "٧ي" becomes "7ی".
			if (ch == ARABIC_PROBLEMATIC_CHARACTERS[0])
				arabicBuilder.append('ک');
			else if (ch == ARABIC_PROBLEMATIC_CHARACTERS[1])
				arabicBuilder.append('ی');
			else if (ch == ARABIC_PROBLEMATIC_CHARACTERS[2])
				arabicBuilder.append('ی');
			else if (ch == ARABIC_PROBLEMATIC_CHARACTERS[3])
				arabicBuilder.append('ی');
			else if (ch == ARABIC_PROBLEMATIC_CHARACTERS[4])
				arabicBuilder.append('ی');
			else if (ch == ARABIC_PROBLEMATIC_CHARACTERS[5])
				arabicBuilder.append('ی');
			else if (ch == ARABIC_PROBLEMATIC_CHARACTERS[6])
				arabicBuilder.append('ی');
			else if (ch == PERSIAN_NUMBERS[0])
				arabicBuilder.append(0);
			else if (ch == PERSIAN_NUMBERS[1])
				arabicBuilder.append(1);
			else if (ch == PERSIAN_NUMBERS[2])
				arabicBuilder.append(2);
			else if (ch == PERSIAN_NUMBERS[3])
				arabicBuilder.append(3);
			else if (ch == PERSIAN_NUMBERS[4])
				arabicBuilder.append(4);
			else if (ch == PERSIAN_NUMBERS[5])
				arabicBuilder.append(5);
			else if (ch == PERSIAN_NUMBERS[6])
				arabicBuilder.append(6);
			else if (ch == PERSIAN_NUMBERS[7])
				arabicBuilder.append(7);
			else if (ch == PERSIAN_NUMBERS[8])
				arabicBuilder.append(8);
			else if (ch == PERSIAN_NUMBERS[9])
				arabicBuilder.append(9);
			else if (ch == ARABIC_NUMBERS[0])
				arabicBuilder.append(0);
			else if (ch == ARABIC_NUMBERS[1])
				arabicBuilder.append(1);
			else if (ch == ARABIC_NUMBERS[2])
				arabicBuilder.append(2);
			else if (ch == ARABIC_NUMBERS[3])
				arabicBuilder.append(3);
			else if (ch == ARABIC_NUMBERS[4])
				arabicBuilder.append(4);
			else if (ch == ARABIC_NUMBERS[5])
				arabicBuilder.append(5);
			else if (ch == ARABIC_NUMBERS[6])
				arabicBuilder.append(6);
			else if (ch == ARABIC_NUMBERS[7])
				arabicBuilder.append(7);
			else if (ch == ARABIC_NUMBERS[8])
				arabicBuilder.append(8);
			else if (ch == ARABIC_NUMBERS[9])
				arabicBuilder.append(9);
			else
				arabicBuilder.append(ch);
		}
		return arabicBuilder.toString();
	}
	/**
	 * Sizes go to AbsoluteSizeSpan without a unit flag, so they are pixels. Colors are strings for
	 * Color.parseColor, which throws IllegalArgumentException on an unrecognized color.
	 */
	public static CharSequence setCustomSpan(int firstWordSize, int secondWordSize, String first, String second,
											 String firstWordColor, String secondWordColor, Typeface firstFont, Typeface secondFont) {
		SpannableString firstWord = new SpannableString(first);
		// SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at either edge of a word take that
		// word's style.
		firstWord.setSpan(new AbsoluteSizeSpan(firstWordSize),0,first.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		firstWord.setSpan(new ForegroundColorSpan(Color.parseColor(firstWordColor)),0,first.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// Each word gets its own typeface span, built with an empty name and the given font.
		CustomTypefaceSpan firstTypefaceSpan = new CustomTypefaceSpan("",firstFont);
		firstWord.setSpan(firstTypefaceSpan,0,first.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		SpannableString secondWord = new SpannableString(second);
		secondWord.setSpan(new AbsoluteSizeSpan(secondWordSize),0,second.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		secondWord.setSpan(new ForegroundColorSpan(Color.parseColor(secondWordColor)),0,second.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		CustomTypefaceSpan secondTypefaceSpan = new CustomTypefaceSpan("",secondFont);
		secondWord.setSpan(secondTypefaceSpan,0,second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// TextUtils.concat keeps each part's spans, and the plain space between the words carries
		// none of them.
		return TextUtils.concat(firstWord, " ", secondWord);
	}
}
