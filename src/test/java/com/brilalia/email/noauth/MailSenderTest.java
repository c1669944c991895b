/*
 * Sends mails through MailSender to a GreenMail SMTP server started on a dynamic port for each
 * test, then inspects what GreenMail received. A send counts as a success only when sendMail
 * returns true and "Mail Sent" appears on standard output, which printedBy captures. Received
 * messages are read as MimeMultipart with the HTML part first, the text part second and the
 * attachment third. The failure test expects false and no delivery both for a missing attachment
 * and for an unreachable port.
 */
package com.brilalia.email.noauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

/*
A mail set from a property table or by setters, sent by MailSender to GreenMail on a free port.
*/

public class MailSenderTest {

	/**
	 * The port is dynamic, so every test must copy greenMail.getSmtp().getPort() into the mail.
	 * Otherwise the default port "25" is used.
	 */
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Swaps System.out for an in-memory stream while run executes and restores it in finally, so a
	 * failing assertion inside run still gives the console back. It is static and package-visible
	 * because SendMailTest reuses it.
	 */
	static String printedBy(Runnable run)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			run.run();
		}
		finally
		{
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * The assertion on the return value runs inside the capture, so a wrong result fails the test
	 * while output is still restored.
	 */
	private String send(MailContent mailcontent, boolean sent)
	{
		return printedBy(() -> assertEquals(sent, new MailSender(mailcontent).sendMail()));
	}

	private File attachment() throws Exception
	{
		File file = folder.newFile("report.txt");
		Files.write(file.toPath(), "attached".getBytes());
		return file;
	}

	@Test
	public void sendsTheMailOfAPropertyTableToItsHostAndPort() throws Exception
	{
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("HOST", "localhost");
		// The spaces around the port check that the value is trimmed before use, as does " Table "
		// coming back as "Table".
		table.put("PORT", " " + greenMail.getSmtp().getPort() + " ");
		table.put("TO", "one@to.example,two@to.example");
		table.put("CC", "cc@to.example");
		table.put("BCC", "bcc@to.example");
		table.put("FROM", "from@to.example");
		table.put("SUBJECT", " Table ");
		table.put("TEXT", "plain");
		File html = folder.newFile("body.html");
		Files.write(html.toPath(), "<p>html</p>".getBytes());
		table.put("HTML", html.getPath());
		table.put("ATTACHMENT", attachment().getPath());
		MailContent mailcontent = new MailContent();
		mailcontent.setProperty(table);

		assertTrue(send(mailcontent, true).contains("Mail Sent"));
		// Four deliveries are expected because GreenMail stores one message per recipient: two TO,
		// one CC and one BCC.
		assertTrue(greenMail.waitForIncomingEmail(5000, 4));
		// Only the first stored copy is inspected.
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("Table", mail.getSubject());
		assertEquals("from@to.example", mail.getFrom()[0].toString());
		assertEquals(2, mail.getRecipients(Message.RecipientType.TO).length);
		assertEquals("cc@to.example", mail.getRecipients(Message.RecipientType.CC)[0].toString());
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		assertEquals("<p>html</p>", parts.getBodyPart(0).getContent());
		assertEquals("plain", parts.getBodyPart(1).getContent());
		assertEquals("report.txt", parts.getBodyPart(2).getFileName());
	}

	@Test
	public void sendsHtmlAnEmptyTextPartAndTheAttachmentWithBccOutOfTheHeaders() throws Exception
	{
		MailContent mailcontent = new MailContent();
		mailcontent.setSmtpPort(String.valueOf(greenMail.getSmtp().getPort()));
		mailcontent.setMailFrom("from@to.example");
		mailcontent.setMailTo(new String[] {"to@to.example"});
		mailcontent.setMailBcc(new String[] {"bcc@to.example"});
		// The euro sign checks that non-ASCII HTML arrives unchanged.
		mailcontent.setMailHtmlText("<b>only html \u20ac</b>");
		mailcontent.setMailFileDir(new String[] {attachment().getPath()});

		assertTrue(send(mailcontent, true).contains("Mail Sent"));
		// Two deliveries are expected, one for the TO address and one for the BCC address.
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		assertEquals(2, greenMail.getReceivedMessages().length);
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		// The BCC recipient did get a copy, but no Bcc header is visible in the message.
		assertNull(mail.getHeader("Bcc"));
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		assertEquals(3, parts.getCount());
		assertEquals("<b>only html \u20ac</b>", parts.getBodyPart(0).getContent());
		// No text was set, yet a text part is still present and holds the empty string.
		assertEquals("", parts.getBodyPart(1).getContent());
		assertEquals("report.txt", parts.getBodyPart(2).getFileName());
	}

	@Test
	public void aFailedSendDeliversNothingAndIsNotReportedSent() throws Exception
	{
		MailContent mailcontent = new MailContent();
		mailcontent.setSmtpPort(String.valueOf(greenMail.getSmtp().getPort()));
		mailcontent.setMailFrom("from@to.example");
		mailcontent.setMailTo(new String[] {"to@to.example"});
		// The attachment path points to a file that was never created, so the send is expected to
		// fail and return false.
		mailcontent.setMailFileDir(new String[] {new File(folder.getRoot(), "missing.txt").getPath()});
		assertFalse(send(mailcontent, false).contains("Mail Sent"));

		// Binding port 0 takes a free port from the system. Closing it at once leaves a port that
		// nothing is expected to listen on.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		// Clearing the attachments makes the second failure depend on the connection alone.
		mailcontent.setMailFileDir(null);
		mailcontent.setSmtpPort(String.valueOf(closedPort));
		assertFalse(send(mailcontent, false).contains("Mail Sent"));
		// Neither attempt may have reached GreenMail.
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
