/*
 * Builds a MIME message from the values of a MailContent and sends it to the configured SMTP host
 * and port without logging in. sendMail sets the sender, recipients and subject, then assembles a
 * multipart: an HTML part if there is one, a plain part in every case, and one part per attachment
 * path. It returns true after a send and false when a MessagingException occurs. The no-argument
 * constructor leaves every field null, and the class has no setters.
 */
package com.brilalia.email.noauth;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

/*
Purpose: Send email according to the MailContent   
*/

public class MailSender {

	private String smtpHost=null;
	private String smtpPort=null;
	private String mailFileDir[]=null;
	private String mailFrom=null;
	private String mailPassword=null;
	private String mailTo[]=null;
	private String mailCc[]=null;
	private String mailBcc[]=null; 
	private String mailSubject=null;
	private String mailText=null;
	private String mailHtmlText=null;
	private static Logger logger=Logger.getLogger("Mail Sender");
	
	public MailSender()
	{
		smtpHost=null;
		smtpPort=null;
		mailFileDir=null;
		mailFrom=null;
		mailPassword=null;
		mailTo=null;
		mailCc=null;
		mailBcc=null; 
		mailSubject=null;
		mailText=null;
		mailHtmlText=null;
	}
	
	/**
	 * Copies the references returned by the getters. Replacing a MailContent field later does not
	 * affect this sender, but changing the elements of a shared array does.
	 */
	public MailSender(MailContent mailcontent)
	{
		smtpHost=mailcontent.getSmtpHost();
		smtpPort=mailcontent.getSmtpPort();
		mailFileDir=mailcontent.getMailFileDir();
		mailFrom=mailcontent.getMailFrom();
		mailTo=mailcontent.getMailTo();
		mailCc=mailcontent.getMailCc();
		mailBcc=mailcontent.getMailBcc(); 
		mailSubject=mailcontent.getMailSubject();
		mailText=mailcontent.getMailText();
		mailHtmlText=mailcontent.getMailHtmlText();
				
	}
	
	public boolean sendMail() 
	{
		 try
		 {
			 logger.info("Inside sendMail() of MailSender");
			 // The host and port are written into the JVM-wide system properties object rather
			 // than a private copy.
			 Properties mailConfig = System.getProperties();
			 mailConfig.put("mail.smtp.host", smtpHost);
			 mailConfig.put("mail.smtp.port", smtpPort);
			 Session session = Session.getDefaultInstance(mailConfig);
			 
			 Message message = new MimeMessage(session);
			 message.setFrom(new InternetAddress(mailFrom));
			 // Each entry is parsed by InternetAddress. One malformed address throws an
			 // AddressException, which is a MessagingException, so nothing is sent and the method
			 // returns false.
			 if(mailTo!=null)
			 {
				 InternetAddress addressTo[]=new InternetAddress[mailTo.length];
				 for(int i=0;i<mailTo.length;i++)
				 {
					 addressTo[i]=new InternetAddress(mailTo[i]); 
				 }
				 message.setRecipients(Message.RecipientType.TO, addressTo);
			 }
			 if(mailBcc!=null)
			 {
				 InternetAddress addressBcc[]=new InternetAddress[mailBcc.length];
				 for(int i=0;i<mailBcc.length;i++)
				 {
					 addressBcc[i]=new InternetAddress(mailBcc[i]); 
				 }
				 message.setRecipients(Message.RecipientType.BCC, addressBcc);
			 }
			 if(mailCc!=null)
			 {
				 InternetAddress addressCc[]=new InternetAddress[mailCc.length];
				 for(int i=0;i<mailCc.length;i++)
				 {
					 addressCc[i]=new InternetAddress(mailCc[i]); 
				 }
				 message.setRecipients(Message.RecipientType.CC, addressCc);
			 }
			 
			 if(mailSubject!=null)
			 {
				 message.setSubject(mailSubject);
			 }
			 
			 BodyPart messageBodyPart = new MimeBodyPart();
			 Multipart multipart =new MimeMultipart();
			 
			 // MimeMultipart defaults to the "mixed" subtype, so the HTML and plain parts are sent
			 // as separate parts rather than as alternatives. The HTML part comes first.
			 if(mailHtmlText!=null)
			 {
				 messageBodyPart=new MimeBodyPart();
				 messageBodyPart.setContent(mailHtmlText, "text/html; charset=UTF-8");
				 multipart.addBodyPart(messageBodyPart);
			 }
			 
			 // A plain part is always added and is left empty when there is no text.
			 messageBodyPart = new MimeBodyPart();
			 
			 if(mailText!=null)
			 {
				 messageBodyPart.setText(mailText);
			 }
			 else
			 {
				 messageBodyPart.setText("");
			 }
			 if(messageBodyPart!=null)
			 {
				 multipart.addBodyPart(messageBodyPart);
			 }
			 
			 if(mailFileDir!=null)
			 {
				 for(int i=0;i<mailFileDir.length;i++)
				 {
					 messageBodyPart = new MimeBodyPart();
					 // The file is read only when the message is written out during sending. The
					 // name shown to the recipient is the last component of the path.
					 DataSource source = new FileDataSource(mailFileDir[i]);
					 messageBodyPart.setDataHandler(new DataHandler(source));
					 messageBodyPart.setFileName(source.getName());
					 multipart.addBodyPart(messageBodyPart);
				 }
			 }
			 
			 if(multipart!=null)
			 {
				 message.setContent(multipart);
			 }
			 if(message!=null)
			 {
				 Transport.send(message);
			 }
			 
			 logger.info("sendMail() of MailSender run successfully");
			 logger.info("Mail Sent");
			 System.out.println("Mail Sent");
			 return true;
			
			 
		 }
		 catch (MessagingException mex) 
		 {	 
			 mex.printStackTrace();
			 return false;
		 }
		
	}
}
