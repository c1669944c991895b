/*
 * Demo entry point that fills a MailContent through its setters with a sender, two recipients and
 * a subject. It also reads the text body from a file, builds the HTML body from header and footer
 * files around a line of text, and adds one attachment. It then hands the content to MailSender to
 * send.
 */
package com.brilalia.email.noauth;

import java.io.File;

public class SendMail {
	 
	public static void main(String args[])
	{
		String mailFileDir[]={"E:/abc.txt"};
		
	    String mailFrom="monitor@mailer.example";
		
		String mailTo[]={"user.one@mail.example","user.two@mailer.example"};
		
		String mailSubject="Demo";
		
		StringBuffer mailText=new StringBuffer("This is a demo mail sent to u");
		
		StringBuffer mailHtmlText=new StringBuffer("<html><head>Portal</head><body><table width=\"100%\">"
       			+"<tr align=\"left\"><td><img src=\"http://203.0.113.6:8080/portal_cp/pagefile/sites/all/themes/portal/logo.gif\"/></td></tr>"
   			    +"<tr align=\"left\"><td><a href=\"http://www.portal.example/\"><img src=\"http://203.0.113.6:8080/portal_cp/pagefile/sites/default/files/banner.png\"/></a></td></tr>"
   			    +"</table></body></html>");
		MailContent mailcontent=new MailContent();
		mailcontent.setMailFrom(mailFrom);
		mailcontent.setMailTo(mailTo);
		mailcontent.setMailSubject(mailSubject);
		mailcontent.setMailText(new File("E:/abc.txt"));
	    mailcontent.setMailHtmlText(new File("E:/head.html"),new File("E:/foot.html"),"this is demo for header and footer");
		mailcontent.setMailFileDir(mailFileDir);
		
		MailSender mailsender=new MailSender(mailcontent);
		// The boolean result is ignored, so a failure shows only as a printed stack trace.
		mailsender.sendMail();
	}
	
}
