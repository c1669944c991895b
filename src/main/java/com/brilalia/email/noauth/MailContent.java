/*
 * Holds everything needed to build one email: the SMTP host and port, the sender, the To, Cc and
 * Bcc lists, the subject, a plain body, an HTML body and attachment paths. Values are set either
 * one by one through the setters or in bulk by setProperty, which reads upper-case keys from a
 * Hashtable. MailSender reads every field back through the getters when it is constructed. Host
 * and port default to localhost and 25 until they are overwritten.
 */
package com.brilalia.email.noauth;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/*
Purpose: Stores all the information required to send an email  
*/

public class MailContent {

	private String smtpHost="localhost";
	private String smtpPort="25";
	/**
	 * Attachment file paths, one per entry; MailSender turns each into its own file part. Null
	 * means no attachments.
	 */
	private String mailFileDir[]=null;
	private String mailFrom=null;
	/**
	 * A null recipient array means none of that kind; MailSender skips null arrays.
	 */
	private String mailTo[]=null;
	private String mailCc[]=null;
	private String mailBcc[]=null; 
	private String mailSubject=null;
	private String mailText=null;
	private String mailHtmlText=null;
	
	private static Logger logger=Logger.getLogger("Mail Content");
	
	/**
	 * Only keys that are present are applied, so any field whose key is missing keeps its current
	 * value. The keys must be upper-case exactly as written here.
	 */
	public void setProperty(Hashtable<String, String>PropertyFile)
	{
		try
		{
			logger.info("Inside setProperty() of MailContent");
			
			if(PropertyFile.containsKey("HOST"))
    		{
				String host = PropertyFile.get("HOST").trim();
    			setSmtpHost(host) ;
    		}
    		
    		if(PropertyFile.containsKey("PORT"))
    		{
    			String port=PropertyFile.get("PORT").trim();
    			setSmtpPort(port);
    		
    		}
			if(PropertyFile.containsKey("ATTACHMENT"))
    		{
				// Each path is trimmed, so "a.txt, b.txt" yields "a.txt" and "b.txt". An empty value
				// yields one empty entry.
				String attachment[] = PropertyFile.get("ATTACHMENT").trim().split("\\s*,\\s*");
				setMailFileDir(attachment);
    		}
			if(PropertyFile.containsKey("BCC"))
    		{
				// Recipients are split on a bare comma without trimming each piece, so "a@x, b@y"
				// keeps a leading space on the second entry.
				String bcc[] = PropertyFile.get("BCC").trim().split(",");
				setMailBcc(bcc);
    		}
			if(PropertyFile.containsKey("CC"))
    		{
				String cc[] = PropertyFile.get("CC").trim().split(",");
				setMailCc(cc);
    		}
			if(PropertyFile.containsKey("TO"))
    		{
				String to[] = PropertyFile.get("TO").trim().split(",");
				setMailTo(to);
    		}
			if(PropertyFile.containsKey("FROM"))
    		{
    			String from=PropertyFile.get("FROM").trim();
    			setMailFrom(from);
    		
    		}
			
			if(PropertyFile.containsKey("SUBJECT"))
    		{
				String subject=PropertyFile.get("SUBJECT").trim();
				setMailSubject(subject);
    		}
			// TEXT is used as the body text itself, whereas HTML is a path to a file.
			if(PropertyFile.containsKey("TEXT"))
    		{
				String text=PropertyFile.get("TEXT").trim();
				setMailText(text);
    				
    		}
			if(PropertyFile.containsKey("HTML"))
    		{
				try
				{
					// The trimmed value is the path of the HTML file, read as the HTML body.
					String htmlPath=PropertyFile.get("HTML").trim();
					setMailHtmlText(new File(htmlPath));
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
    		}
			
    		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		logger.info("setProperty() of MailContent run successfully");
    	
	}
	public String getSmtpHost() {
		return smtpHost;
	}
	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}
	public String getSmtpPort() {
		return smtpPort;
	}
	public void setSmtpPort(String smtpPort) {
		this.smtpPort = smtpPort;
	}
	public String[] getMailFileDir() {
		return mailFileDir;
	}
	public void setMailFileDir(String[] mailFileDir) {
		this.mailFileDir = mailFileDir;
	}
	public String getMailFrom() {
		return mailFrom;
	}
	public void setMailFrom(String mailFrom) {
		this.mailFrom = mailFrom;
	}
	public String[] getMailTo() {
		return mailTo;
	}
	public void setMailTo(String[] mailTo) {
		this.mailTo = mailTo;
	}
	public String[] getMailCc() {
		return mailCc;
	}
	public void setMailCc(String[] mailCc) {
		this.mailCc = mailCc;
	}
	public String[] getMailBcc() {
		return mailBcc;
	}
	public void setMailBcc(String[] mailBcc) {
		this.mailBcc = mailBcc;
	}
	public String getMailSubject() {
		return mailSubject;
	}
	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}
	public String getMailText() {
		return mailText;
	}
	/**
	 * Overload that stores the given string as the plain body as-is and logs it.
	 */
	public void setMailText(String Text) {
		this.mailText = Text;
		logger.info("Text File Content : "+Text);
	}
	/**
	 * Reads the whole file into a buffer sized by file.length() and decodes it with the platform
	 * default charset. On any exception the trace is printed and mailText keeps its previous
	 * value, because the assignment comes last.
	 */
	public void setMailText(File file) {
		
		try
		{
			FileInputStream fin = new FileInputStream(file);
			byte[] filecontent=new byte[(int)file.length()];
			fin.read(filecontent);
			fin.close();
			String mailtext=new String(filecontent);
			logger.info("Text File Content : "+mailtext);
			System.out.println("Text File Content : "+mailtext);
			this.mailText = mailtext;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public String getMailHtmlText() {
		return mailHtmlText;
	}
	public void setMailHtmlText(String html) {
		
			this.mailHtmlText = html;
			logger.info("HTML File Content : "+html);
			System.out.println("HTML File Content : "+html);
	}
	/**
	 * Loads the HTML body the same way as the file overload of setMailText. On failure
	 * mailHtmlText is left unchanged.
	 */
	public void setMailHtmlText(File htmlfile) {
		
		try
		{
			FileInputStream fin = new FileInputStream(htmlfile);
			byte[] filecontent=new byte[(int)htmlfile.length()];
			fin.read(filecontent);
			fin.close();
			String content = new String(filecontent);
			logger.info("HTML File Content : "+content);
			System.out.println("HTML File Content : "+content);
			this.mailHtmlText = content;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Joins the header file, the text wrapped as "<br/><p>text</p><br/>", and the footer file. For
	 * example, header "<body>", text "hi" and footer "</body>" give
	 * "<body><br/><p>hi</p><br/></body>". The text is inserted without escaping. If either file
	 * fails, nothing is assigned.
	 */
	public void setMailHtmlText(File header,File footer,String text) {
		
		try
		{
			FileInputStream fin = new FileInputStream(header);
			byte[] filecontent=new byte[(int)header.length()];
			fin.read(filecontent);
			fin.close();
			StringBuffer content =new StringBuffer(new String(filecontent));
			content.append("<br/><p>"+text+"</p><br/>");
			fin = new FileInputStream(footer);
			filecontent=new byte[(int)footer.length()];
			fin.read(filecontent);
			fin.close();
			content.append(new String(filecontent));
			logger.info("HTML File Content : "+content);
			System.out.println("HTML File Content : "+content);
			
			this.mailHtmlText = content.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
