/*
 * Reads UTF-8 XML from a stream into AdImage objects with a pull parser. Each image start tag
 * opens a new object, and its image_url, rimage_url and app_url children fill that object's
 * fields. The matching image end tag appends it, so the list keeps document order.
 */
package com.l99.firsttime.utils;

import android.util.Xml;

import com.l99.firsttime.httpclient.dto.dovbox.AdImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdImageXmlUtil {

	public static List<AdImage> getAdImage(InputStream is)
			throws XmlPullParserException, IOException {
		AdImage adImage = null;
		List<AdImage> list = new ArrayList<AdImage>();
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(is, "utf-8");
		int event = xmlPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			String tagName = xmlPullParser.getName();
			switch (event) {
			case XmlPullParser.START_TAG:
				if ("image".equals(tagName)) {
					adImage = new AdImage();
				} else if ("image_url".equals(tagName)) {
					// nextText leaves the parser on the child's end tag, so the END_TAG case below
					// never sees it. The replace turns each backslash-slash pair into a plain
					// slash.
					adImage.image_url = xmlPullParser.nextText().replace("\\/",
							"/");
				} else if ("rimage_url".equals(tagName)) {
					adImage.rimage_url = xmlPullParser.nextText().replace(
							"\\/", "/");
				} else if ("app_url".equals(tagName)) {
					adImage.app_url = xmlPullParser.nextText().replace("\\/",
							"/");
				}
				break;
			case XmlPullParser.END_TAG:
				if ("image".equals(tagName)) {
					list.add(adImage);
				}
				break;
			default:
				break;
			}
			event = xmlPullParser.next();
		}
		return list;
	}

}
