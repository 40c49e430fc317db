/*
 * SAX handler that turns an HTML string into a Spanned by driving a TagSoup parser over it. The
 * handler itself only turns br into a newline and collapses whitespace in text; every element end,
 * and every element start except br, goes to the optional TagHandler, which adds its own spans to
 * the shared output. build runs the parse, then trims and reflags ParagraphStyle spans.
 */
package com.calrodex.stock.util;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ParagraphStyle;

import java.io.IOException;
import java.io.StringReader;

import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

class HtmlContentHandler implements ContentHandler {

	private static final float[] HEADING_SIZES = { 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};


	private String source;
	private SpannableStringBuilder output;
	private Html.ImageGetter imageGetter;
	private Html.TagHandler tagHandler;
	/**
	 * The same parser is passed to the TagHandler on every call, so a handler can read parser
	 * state for the current element.
	 */
	private XMLReader reader;

	public HtmlContentHandler(String source, Html.ImageGetter imageGetter, Html.TagHandler tagHandler, Parser reader) {
		this.source = source;
		output = new SpannableStringBuilder();
		this.imageGetter = imageGetter;
		this.tagHandler = tagHandler;
		this.reader = reader;
	}

	private static void appendNewline(SpannableStringBuilder text) {
		text.append("\n");
	}

	private void endTag(String tag) {
		if (tag.equalsIgnoreCase("br"))
			appendNewline(output);

		// The handler still sees the closing br, though never its opening.
		if (tagHandler != null)
			tagHandler.handleTag(false, tag, output, reader);
	}

	private void startTag(String tag, Attributes attributes) {
		if (tag.equalsIgnoreCase("br"));
		else if (tagHandler != null)
			tagHandler.handleTag(true, tag, output, reader);
	}

	/**
	 * Each instance builds once: output is created in the constructor, so a second call would
	 * append a second copy.
	 */
	public Spanned build() {
		reader.setContentHandler(this);
		try {
			reader.parse(new InputSource(new StringReader(source)));
		} catch (IOException e) {
			// We are reading from a string. There should not be IO problems.
			throw new RuntimeException(e);
		} catch (SAXException e) {
			// TagSoup doesn't throw parse exceptions.
			throw new RuntimeException(e);
		}

		// Fix flags and range for paragraph-type markup.
		Object[] obj = output.getSpans(0, output.length(), ParagraphStyle.class);
		for (int i = 0; i < obj.length; i++) {
			int start = output.getSpanStart(obj[i]);
			int end = output.getSpanEnd(obj[i]);

			// If the last line of the range is blank, back off by one.
			if (end - 2 >= 0) {
				// With output ending "ab\n\n" and a span [0,4), both checked chars are newlines,
				// so the span becomes [0,3).
				if (output.charAt(end - 1) == '\n' &&
						output.charAt(end - 2) == '\n')
					end--;
			}

			if (end == start)
				output.removeSpan(obj[i]);
			else
				output.setSpan(obj[i], start, end, Spanned.SPAN_PARAGRAPH);
		}

		return output;
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void startDocument() throws SAXException {
	}

	public void endDocument() throws SAXException {
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException {
	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void startElement(String uri, String localName, String qName,
							 Attributes atts) throws SAXException {
		startTag(localName, atts);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		endTag(localName);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		StringBuilder sb = new StringBuilder();

		/*
		 * Ignore whitespace that immediately follows other whitespace;
		 * newlines count as spaces.
		 */

		for (int i = 0; i < length; i++) {
			char c = ch[i + start];

			// Only space and newline count as whitespace; a run of them becomes one space, so "a
			// \n b" appends "a b".
			if (c == ' ' || c == '\n') {
				char pred;
				int len = sb.length();

				// With nothing yet in this chunk, the last char already output decides; an empty
				// output counts as a newline, so leading whitespace is dropped.
				if (len == 0) {
					len = output.length();

					if (len == 0)
						pred = '\n';
					else
						pred = output.charAt(len - 1);
				} else {
					pred = sb.charAt(len - 1);
				}

				if (pred != ' ' && pred != '\n') {
					sb.append(' ');
				}
			} else {
				sb.append(c);
			}
		}

		output.append(sb);
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	public void processingInstruction(String target, String data)
			throws SAXException {
	}

	public void skippedEntity(String name) throws SAXException {
	}
}
