/*
 * Runs SendMail.main end to end with no arguments and catches its mail with GreenMail bound to
 * localhost port 25. The test first writes the text body, header and footer files that main reads.
 * It then checks the console output and, on the first received copy, the subject, the sender, the
 * two TO recipients, the joined HTML, the text body and the abc.txt attachment.
 */
package com.brilalia.email.noauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

/*
The demo program, sent to localhost:25. Surefire runs it in a working folder under target/, where E: is made.
*/

public class SendMailTest {

	/**
	 * The port is fixed rather than dynamic because main takes no arguments, so the test cannot
	 * point it elsewhere.
	 */
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(new ServerSetup(25, "localhost", ServerSetup.PROTOCOL_SMTP));

	@Test
	public void sendsTheDemoMailFromTheFilesUnderE() throws Exception
	{
		// Where ':' is an ordinary file-name character, "E:" is a folder relative to the working
		// directory, so "E:/abc.txt" lands inside it. If the folder already exists, mkdirs just
		// returns false.
		new File("E:").mkdirs();
		Files.write(new File("E:/abc.txt").toPath(), "demo text".getBytes());
		Files.write(new File("E:/head.html").toPath(), "<h1>head</h1>".getBytes());
		Files.write(new File("E:/foot.html").toPath(), "<i>foot</i>".getBytes());

		assertTrue(MailSenderTest.printedBy(() -> SendMail.main(new String[0])).contains("Mail Sent"));

		// Two deliveries are expected, one for each TO recipient.
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("Demo", mail.getSubject());
		assertEquals("monitor@mailer.example", mail.getFrom()[0].toString());
		assertEquals(2, mail.getRecipients(Message.RecipientType.TO).length);
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		// This is the same header + "<br/><p>" + message + "</p><br/>" + footer join that
		// MailContentTest checks.
		assertEquals("<h1>head</h1><br/><p>this is demo for header and footer</p><br/><i>foot</i>", parts.getBodyPart(0).getContent());
		assertEquals("demo text", parts.getBodyPart(1).getContent());
		assertEquals("abc.txt", parts.getBodyPart(2).getFileName());
	}
}
