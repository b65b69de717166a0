/*
 * Regular-expression strings that check input such as titles, emails, mobile numbers, passwords,
 * dates and image file names. Some are anchored with ^ and $, but others, such as DIGITS_REGEX and
 * IMAGE_FILE_REGEX, are not, so Matcher.find accepts them inside longer text while String.matches
 * still needs the whole string.
 */
package com.l99.firsttime.httpclient.contant;

public final class RegexPatterns {

	/**
	 * {2,64} counts tokens, each a lazy run of allowed characters with an optional space, so it
	 * caps neither characters nor words exactly; "ab" already matches as two tokens.
	 */
	public final static String CHINESE_TITLE_REGEX = "(^([\\w\u4e00-\u9fa5\\-\\(\\)\\[\\]\u3010\u3011\uff08\uff09\uff1a:]+?( ?)){2,64}$)";

	public final static String CHINESE_TITLE_DOT_REGEX = "(^([\\w\u4e00-\u9fa5\\-\\(\\)\\[\\]\\.\u3010\u3011\uff08\uff09\uff1a:]+?( ?)){2,64}$)";

	public final static String EMAIL_REGEX = "^(([A-Za-z0-9]+_+-+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++)|([A-Za-z0-9]+\\_+))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6}$";

	/**
	 * Eleven digits: a 1, then a digit from 3 to 8, then nine more.
	 */
	public final static String MOBILE_REGEX = "(^[1][3-8]\\d{9}$)";

	public final static String DIGITS_3_TO_10_REGEX = "(\\d){3,10}";

	public final static String PASSWORD_REGEX = "(^[a-zA-Z0-9!@#_+-]{6,24}$)";

	public final static String ALPHANUM_REGEX = "^([0-9a-zA-Z]+){3,}";

	public final static String DIGITS_REGEX = "(\\d)+";

	public final static String LETTERS_REGEX = "(^[a-zA-Z]{1,12}$)|(^[a-zA-Z\u4e00-\u9fa5]{1,6}$)";

	public final static String IMAGE_FILE_REGEX = ".+?\\.(gif|jpg|jpeg|bmp|png|ico|jpe|jfif)";

	public final static String PNG_GIF_JPG_REGEX = ".+?\\.(gif|jpg|jpeg|png)";

	public final static String TITLE_REGEX = "(^[\\w\u4e00-\u9fa5\\s]{1,64}$)";

	public final static String NUMBER_LIST_REGEX = "(^([\\d]+[,])*[\\d]+$)";

	/**
	 * Checks only the digit shape: the year starts with 1 or 2, and month and day each take one or
	 * two digits.
	 */
	public final static String DATE_REGEX = "(^[1-2]{1}\\d{3}-[0-1]?\\d{1}-[0-3]?\\d{1}$)";

	public final static String MONTH_DAY_REGEX = "(^[0-1]?\\d{1}-[0-3]?\\d{1}$)";

	public final static String PHONE_PREFIX_REGEX = "(^[1-]\\d{10}$)";

	public final static String OBJECT_EMBED_REGEX = "(<object.*?>.*?</object>|<object.*?>|<embed.*?>)";

	public final static String URL_REGEX = "([http|HTTP]://)?\\w.*\\.[\\S]*";

	public final static String TEXT_TOKEN_REGEX = "([\\w\u4e00-\u9fa5\\-\\(\\)\\[\\]\\.\u3010\u3011\uff08\uff09\uff1a:]+?( ?))";

	public final static String CHINESE_ALNUM_REGEX = "^[\u4e00-\u9fa5a-zA-Z0-9]+$";

	public final static String SENTENCE_REGEX = "(^([\\w\u4e00-\u9fa5\\-\\(\\)\\[\\]\u3010\u3011\uff08\uff09\uff1a:\uff0c\u3002,.!\uff01\\\uff1f\\?]+?( ?)){0,64}$)";

}
