/*
 * Turns content carrying ${lx-...} placeholders into display forms. clear and clearPlainText drop
 * style markers and decode entities, while clearDashboardHtmlPattern turns breaks into HTML.
 * convertToObject runs one of the last two, then appendSegments cuts the result at each
 * ${lx-image-N} into UrlText pieces, pairing them with urls in order. fromHtmlToObject makes the
 * same cut on rendered HTML at its image spans. replaceLink turns each ${lx-as-i}...${lx-ae-i}
 * span into an anchor, calling getPattern, removeString and getPatterns in a fixed order.
 */
package com.l99.firsttime.httpclient.contant;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.l99.firsttime.httpclient.urlwidget.PhotoAppend;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentFormatter {

	/**
	 * Only getPatterns writes it, replacing it with a new list on each call and returning that
	 * list; nothing else reads it.
	 */
	private static ArrayList<String> cachedPatterns;
	/**
	 * Markers lack the index and the closing brace; getPatterns appends the index, as in
	 * ${lx-as-0.
	 */
	private static String assetStartPrefix = "${lx-as-";
	private static String assetEndPrefix = "${lx-ae-";

	public final static String BR_PLACEHOLDER_REGEX = "(\\$\\{lx\\-br\\})";
	public final static String STYLE_PLACEHOLDER_REGEX = "(\\$\\{lx\\-a[se]\\-\\d+\\})";
	public final static String IMAGE_PLACEHOLDER_REGEX = "(\\$\\{lx\\-image\\-\\d+\\})";

	/**
	 * As a Java string this matches literal backslash-n pairs or real whitespace; Pattern.matches
	 * needs the whole string to be one kind, so a mix of the two is not blank.
	 */
	public final static String WHITESPACE_REGEX = "(\\\\n)+|(\\s)+";

	public final static String MIDDOT_ENTITY = "&middot;";
	public final static String QUOT_ENTITY = "&quot;";
	public final static String NBSP_ENTITY = "&nbsp;";
	public final static String AMP_ENTITY = "&amp;";
	public final static String LT_ENTITY = "&lt;";
	public final static String GT_ENTITY = "&gt;";

	/**
	 * Returns "" for null or empty input, and null when only whitespace is left. Breaks become
	 * newlines before that check, so text made only of ${lx-br} gives null. &amp; is decoded
	 * before &lt;, so "&amp;lt;" ends up as "<".
	 */
	public static String clear(String content) {
		String result = "";
		if (!TextUtils.isEmpty(content)) {
			result = content.replaceAll(BR_PLACEHOLDER_REGEX, "\n");
			result = result.replaceAll(STYLE_PLACEHOLDER_REGEX, "");
			result = result.replaceAll(IMAGE_PLACEHOLDER_REGEX, "");
			result = result.replaceAll(MIDDOT_ENTITY, "\u00b7");
			result = result.replaceAll(QUOT_ENTITY, "\"");
			result = result.replace(NBSP_ENTITY, " ");
			result = result.replace(AMP_ENTITY, "&");
			result = result.replace(LT_ENTITY, "<");
			result = result.replace(GT_ENTITY, ">");

			if (Pattern.matches(WHITESPACE_REGEX, result))
				result = null;
		}
		return result;
	}

	/*
	 * Splits the HTML into segments: the text before each image together with
	 * that image's source, then any trailing text.
	 */
	public static ArrayList<UrlText> fromHtmlToObject(String source){
		// Stays null when the HTML has no images, so callers get null rather than an empty list.
		ArrayList<UrlText> objList = null;
		Spanned sp_result = Html.fromHtml(source);
		ImageSpan[] spans = sp_result.getSpans(0, sp_result.length(), ImageSpan.class);
		if(spans != null && spans.length > 0){
			int start = 0;
			int end = 0;
			for(ImageSpan span:spans){
				// Each segment runs from the end of the previous image (0 for the first) to the
				// start of this one; text "ab", an image span at 2..3, then "cd" gives ("ab", src)
				// and ("cd", no url).
				start = end;
				end = sp_result.getSpanStart(span);
				UrlText obj = new UrlText();
				obj.setText(sp_result.subSequence(start, end).toString().trim());
				obj.setUrl(span.getSource());
				if(objList == null){
					objList = new ArrayList<UrlText>();
				}
				objList.add(obj);
				end = sp_result.getSpanEnd(span);
			}
			// Text after the last image becomes a final segment with no url.
			if(end < sp_result.length()){
				UrlText obj = new UrlText();
				obj.setText(sp_result.subSequence(end, sp_result.length()).toString().trim());
				if(objList == null){
					objList = new ArrayList<UrlText>();
				}
				objList.add(obj);
			}
		}
		return objList;
	}
	
	/**
	 * @param IsHtml
	 * @param source
	 * @param urls
	 * Convert Html format content:${lx-image-0} to object;
	 * Convert plain text format content:${lx-image-0} to object;
	 * */
	public static ArrayList<UrlText> convertToObject(Boolean IsHtml,String source,List<String> urls){
		String content = null;
		if(IsHtml){
			content =clearDashboardHtmlPattern(source); 
		}else{
			content = clearPlainText(source);
		}
		// Both cleaners return "" for empty input and null for blank text, so in either case no
		// list is built.
		if(TextUtils.isEmpty(content)){
			return null;
		}else{
			int size = 0;
			if(urls != null && urls.size()>0){
				size = urls.size();
			}
			ArrayList<UrlText> dash_list = new ArrayList<UrlText>(size);
			appendSegments(content, urls, dash_list);
			return dash_list;
		}
	}
	
	/**
	 * The number inside each placeholder is ignored: the n-th match takes urls.get(n), so urls
	 * must hold at least as many entries as there are placeholders. With "a${lx-image-0}b" and one
	 * url the list gets ("a", url), then ("b", no url).
	 */
	private static void appendSegments(String source,List<String> urls,ArrayList<UrlText> dash_list){
		if(!TextUtils.isEmpty(source)){
			Pattern p = Pattern.compile(IMAGE_PLACEHOLDER_REGEX);
			Matcher m = p.matcher(source);
			int index = 0;
			int i = 0;
			while(m.find()){
				UrlText obj = new UrlText();
				int indexOut = m.start();
				if(i < indexOut){
					obj.setText(source.substring(i, indexOut));
				}
				indexOut = m.end();
				i=indexOut;
				String appendUrl =PhotoAppend.appendDashboardUrl(urls.get(index));
				obj.setUrl(appendUrl);
				dash_list.add(obj);
				index++;
			}
			int length = source.length();
			if(i<length){
				UrlText edit = new UrlText();
				edit.setText(source.substring(i, length));
				dash_list.add(edit);
			}
		}
	}

	/**
	 * Unlike clear, this keeps image placeholders for appendSegments and leaves &nbsp;, &lt; and
	 * &gt; encoded.
	 */
	private static String clearPlainText(String content) {
		String result = "";
		if (!TextUtils.isEmpty(content)) {
			result = content.replaceAll(BR_PLACEHOLDER_REGEX, "\n");
			result = result.replaceAll(STYLE_PLACEHOLDER_REGEX, "");
			result = result.replaceAll(MIDDOT_ENTITY, "\u00b7");
			result = result.replaceAll(QUOT_ENTITY, "\"");
			result = result.replace(AMP_ENTITY, "&");

			if (Pattern.matches(WHITESPACE_REGEX, result))
				result = null;
		}
		return result;
	}

	/**
	 * For HTML content, each ${lx-br} becomes two line breaks plus eight non-breaking spaces and
	 * style markers are removed, while image placeholders and entities stay; returns "" for empty
	 * input and null for blank text.
	 */
	public static String clearDashboardHtmlPattern(String content) {
		String result = "";
		if (!TextUtils.isEmpty(content)) {
			result = content.replaceAll(BR_PLACEHOLDER_REGEX,
					"<br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			result = result.replaceAll(STYLE_PLACEHOLDER_REGEX, "");
			if (Pattern.matches(WHITESPACE_REGEX, result))
				result = null;
		}
		return result;
	}

	/*
	 * Wraps each marked text segment in an anchor pointing at the href of the
	 * same index.
	 */
	public static ArrayList<String> getPattern(String content, List<String> text_href) {
		// getPatterns(false) gives the inner text of span i for each href;
		// "${lx-as-0}hi${lx-ae-0}" with href u gives an anchor to u around "hi".
		ArrayList<String> temp = getPatterns(false, content, text_href.size());
		ArrayList<String> mTemp = new ArrayList<String>();
		StringBuilder sb = null;
		for (int i = 0; i < temp.size(); i++) {
			sb = new StringBuilder();
			sb.append("<a href=").append("\"").append(text_href.get(i))
					.append("\">").append(temp.get(i)).append("</a>");
			mTemp.add(sb.toString());
		}
		return mTemp;
	}

	/**
	 * For each i below num it builds ${lx-as-i and ${lx-ae-i. IsSelect true yields the whole
	 * closed span, such as ${lx-as-0}hi${lx-ae-0}, which can be found in content; false yields
	 * only the inner text.
	 */
	public static ArrayList<String> getPatterns(Boolean IsSelect, String content, int num) {
		cachedPatterns = new ArrayList<String>();

			for (int i = 0; i < num; i++) {
				String lx_as = assetStartPrefix + i;
				String lx_ae =assetEndPrefix + i;
				if(IsSelect){
					StringBuffer sBuffer = new StringBuffer();
					sBuffer.append(lx_as+"}").append(getPattern(content, lx_as, lx_ae)).append(lx_ae+"}");
					cachedPatterns.add(sBuffer.toString());
				}else{
				cachedPatterns.add(getPattern(content, lx_as, lx_ae));
				}
			}
		return cachedPatterns;
	}

	/*
	 * Returns the text between the start marker (with its closing "}")
	 * and the end marker.
	 */
	public static String getPattern(String content, String startMarker, String endMarker) {
		// The start marker plus its closing "}" is startMarker.length() + 1 characters, so that
		// offset from start is the first character of the text.
		int length = content.length();
		// Only the first occurrence of each marker counts. For "${lx-as-0}hi${lx-ae-0}", start is
		// 0, 0+9+1 is 10 and end is 12, which gives "hi".
		int start = content.indexOf(startMarker);
		int end = content.indexOf(endMarker);
		if (start < 0 || end < 0 || end > length) {
			return null;
		} else {
			return content.substring((start + startMarker.length() + 1), end);
		}
	}
	
	
	
	public static String removeString(String content, List<String> text_href) {
		String contentString = content;
		if (contentString == null || text_href.size() == 0) {
			return contentString;
		}
		ArrayList<String> temp = getPatterns(true, contentString, text_href.size());
		if (temp == null || temp.size() == 0) {
			return contentString;
		}
		for (int i = 0; i < temp.size(); i++) {
			String tempstring = temp.get(i);
			contentString = contentString.replace(tempstring,"text_link_replace+"+i);
		}
		return contentString;
	}
	

	public static String replaceLink(String content, List<String> text_href) {
		String contentString = content;
		// Anchors are built from the original content before removeString swaps the markers for
		// tokens; run afterwards, getPattern would find no markers.
		ArrayList<String> alinks = getPattern(contentString, text_href);
		contentString = removeString(contentString, text_href);
		// Highest index goes first because token text_link_replace+1 is a prefix of
		// text_link_replace+10; going upward, anchor 1 would overwrite the start of token 10.
		for (int i = text_href.size() - 1; i >= 0; i--) {
			contentString = contentString.replace("text_link_replace+"+i, alinks.get(i));
		}
		return contentString;
	}
}
