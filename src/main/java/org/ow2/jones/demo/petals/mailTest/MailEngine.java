/*
 * Forwards each incoming exchange to a separately addressed send-mail service and replies with a
 * fixed XML acknowledgement. onExchange serializes the in-message content to bytes and prints it,
 * then copies content, properties and attachments onto a new message. It sends that message as an
 * InOnly exchange over the component's delivery channel. start activates this component's own
 * endpoint and stop deactivates it. init loads the WSDL document that getServiceDescription later
 * returns, so that method gives null until init has run.
 */
package org.ow2.jones.demo.petals.mailTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.jbi.JBIException;
import javax.jbi.component.ComponentLifeCycle;
import javax.jbi.messaging.DeliveryChannel;
import javax.jbi.messaging.InOnly;
import javax.jbi.messaging.MessageExchangeFactory;
import javax.jbi.messaging.MessagingException;
import javax.jbi.messaging.NormalizedMessage;
import javax.jbi.servicedesc.ServiceEndpoint;
import javax.xml.namespace.QName;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.objectweb.petals.component.common.util.MessageExchangeWrapper;
import org.objectweb.petals.component.common.util.NormalizedMessageUtil;
import org.objectweb.petals.component.common.util.WSDLHelper;
import org.w3c.dom.Document;

public class MailEngine extends org.objectweb.petals.component.common.se.AbstractServiceEngine implements ComponentLifeCycle
 {
  private ServiceEndpoint endpoint;
  private MailInformationImpl mii;
  private final static QName SERVICE_NAME = new QName("http://petals.objectweb.org/", "MailService");
  private final static QName INTERFACE_NAME = new QName("http://petals.objectweb.org/", "MailInterface");

	private String ENDPOINT = "MailEndPoint";
	private Document desc;

  /**
   * Returns true once the forward exchange is sent and the out content is set; a messaging or
   * transform failure prints the stack trace and returns false.
   */
  protected boolean onExchange(MessageExchangeWrapper mew,    org.objectweb.petals.common.descriptor.Extensions extensions) {
	    try {
				System.out.println("Start sending mail ....");
				
				QName qnameService = QName.valueOf("{http://www.petals.objectweb.org/}SendMailService");
				ServiceEndpoint svcEndpoint = this.getContext().getEndpoint(qnameService,"SendMailServiceEndpoint");
	    	NormalizedMessage nm = mew.createMessage();
		    final NormalizedMessage nm1 = mew.getInMessage();
		    ByteArrayOutputStream aBOS = new ByteArrayOutputStream();
		    // An identity transform with the XML declaration omitted writes the in-message content
		    // as bytes into aBOS.
		    Transformer aTransformer = TransformerFactory.newInstance().newTransformer();
		    aTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		    aTransformer.transform(nm1.getContent(), new StreamResult(aBOS));
		    ByteArrayInputStream aBIS = new ByteArrayInputStream(aBOS.toByteArray());
		    // The content is swapped for a byte-backed stream so it can be read once for printing
		    // and again by the content copy below.
		    nm1.setContent(new StreamSource(aBIS));
		    try {
		      int aLength;
		      // For a ByteArrayInputStream this marks the start, so reset rewinds it; without the
		      // rewind, copyContent would find the stream already at its end.
		      aBIS.mark(0);
		      byte[] aBuffer = new byte[8];
		      StringBuffer tmpBuffer = new StringBuffer("");
		      // Reads in 8-byte chunks, so a 20-byte body arrives as 8, 8 and 4 bytes before read
		      // returns -1.
		      while ( (-1) != (aLength = aBIS.read(aBuffer))) {
		        tmpBuffer.append(new String(aBuffer, 0, aLength));
		      }
		      aBIS.reset();
		      System.out.println("Mail body="+tmpBuffer);

		  } catch (IOException e) {
		    // logging the body is best-effort only
		  }
	    // The forwarded message is a fresh one from mew, filled from the in-message rather than
	    // reusing it.
	    NormalizedMessageUtil.copyContent(nm1, nm);
			NormalizedMessageUtil.copyProperties(nm1, nm);
			NormalizedMessageUtil.copyAttachments(nm1, nm);
			
			DeliveryChannel dc = getChannel();
			MessageExchangeFactory mef	= dc.createExchangeFactory(); 
			// In an InOnly exchange no response is expected back from the send-mail service.
			InOnly io= mef.createInOnlyExchange();

			io.setService(qnameService);
			io.setEndpoint(svcEndpoint);
			io.setProperty("destinationAddress", "recipient@mailtest.example");
  	  io.setInMessage(nm);
  	  dc.send(io);
			
	  	// The reply to the caller is the fixed string from MailInformationImpl, whatever the
	  	// forward exchange does.
	  	mii = new MailInformationImpl();
	  	mew.setOutMessageContent(mii.test());

			System.out.println("... End sending mail");
	 return true;
	    }
	    catch (MessagingException | TransformerException e) {
	      e.printStackTrace();
	      return false;
	    }

  }
  
  /**
   * The activated endpoint is kept so stop can deactivate the same one.
   */
  public void start() throws JBIException {
    super.start();
    mii = new MailInformationImpl();
    endpoint = this.getContext().activateEndpoint(SERVICE_NAME, ENDPOINT);
  }

  public void stop() throws JBIException {
    super.stop();
    this.getContext().deactivateEndpoint(endpoint);
    mii = null;
  }
  /**
   * The endpoint argument is ignored, so every endpoint gets the same document.
   */
  public Document getServiceDescription(ServiceEndpoint endpoint) {
	return desc; 
  }
  public void init() throws JBIException {
	File descriptor = new File(this.getContext().getInstallRoot() + File.separator
				+ "META-INF" + File.separator + "MailTestService.wsdl");
		desc = WSDLHelper.createDocumentFromWSDL(descriptor);
  }
  /**
   * Prints the given message between two marker lines and always returns an empty string.
   */
  private String treatMessage(String xmlMessage) {
	  System.out.println("treatMessage1");
	  System.out.println("xmlMessage=" + xmlMessage);
			  
	  System.out.println("treatMessage2");
	  return "";
  }
}
