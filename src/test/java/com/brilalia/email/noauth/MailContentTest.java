/*
 * Checks MailContent on its own, with no SMTP server involved. Each test builds a fresh
 * MailContent, feeds it text, files from a temporary folder or a property table, and reads the
 * result back through its getters. The cases are bodies loaded from files, the header-and-footer
 * HTML form, unreadable files leaving earlier values in place, and a table that changes only the
 * keys it holds.
 */
package com.brilalia.email.noauth;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
The bodies read from files, and a file that can't be read; the keys absent from a property table.
*/

public class MailContentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The file is created under the rule's temporary folder, which is wiped after each test.
	 * newFile throws if the name already exists there, so each name is used once per test.
	 * getBytes uses the platform default charset.
	 */
	private File file(String name, String content) throws Exception
	{
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes());
		return file;
	}

	@Test
	public void readsTheBodiesFromFiles() throws Exception
	{
		MailContent mailcontent = new MailContent();
		mailcontent.setMailText(file("body.txt", "text body"));
		assertEquals("text body", mailcontent.getMailText());
		mailcontent.setMailHtmlText(file("body.html", "<p>html body</p>"));
		assertEquals("<p>html body</p>", mailcontent.getMailHtmlText());
		// The expected value is header + "<br/><p>" + message + "</p><br/>" + footer, which gives
		// "<h1>H</h1>" + "<br/><p>hi</p><br/>" + "<i>F</i>".
		mailcontent.setMailHtmlText(file("head.html", "<h1>H</h1>"), file("foot.html", "<i>F</i>"), "hi");
		assertEquals("<h1>H</h1><br/><p>hi</p><br/><i>F</i>", mailcontent.getMailHtmlText());
	}

	@Test
	public void aFileThatCannotBeReadKeepsTheValue() throws Exception
	{
		// Only a File object is made and nothing is written, so any read of it fails.
		File missing = new File(folder.getRoot(), "missing.txt");
		MailContent mailcontent = new MailContent();
		mailcontent.setMailText("old text");
		mailcontent.setMailHtmlText("old html");
		mailcontent.setMailText(missing);
		mailcontent.setMailHtmlText(missing);
		assertEquals("old text", mailcontent.getMailText());
		assertEquals("old html", mailcontent.getMailHtmlText());
		// The header is readable here, yet one unreadable footer leaves the whole HTML body at its
		// old value instead of a partial join.
		mailcontent.setMailHtmlText(file("head.html", "<h1>H</h1>"), missing, "hi");
		assertEquals("old html", mailcontent.getMailHtmlText());
	}

	@Test
	public void absentKeysKeepTheirValues()
	{
		MailContent mailcontent = new MailContent();
		mailcontent.setMailSubject("kept");
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("FROM", "from@to.example");
		mailcontent.setProperty(table);
		assertEquals("kept", mailcontent.getMailSubject());
		assertEquals("from@to.example", mailcontent.getMailFrom());
		// With no HOST or PORT in the table, the expected values are the defaults "localhost" and
		// "25", both as strings.
		assertEquals("localhost", mailcontent.getSmtpHost());
		assertEquals("25", mailcontent.getSmtpPort());
	}
}
