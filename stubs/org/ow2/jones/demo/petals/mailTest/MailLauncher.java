// Stand-in for the JBI container (ServiceMix) and the mail sender; main sends one mail.
package org.ow2.jones.demo.petals.mailTest;

import java.io.*;

import javax.jbi.component.ComponentContext;
import javax.jbi.messaging.*;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.apache.servicemix.MessageExchangeListener;
import org.apache.servicemix.client.DefaultServiceMixClient;
import org.apache.servicemix.components.util.ComponentSupport;
import org.apache.servicemix.jbi.container.*;
import org.apache.servicemix.jbi.framework.*;
import org.apache.servicemix.jbi.jaxp.SourceTransformer;
import org.w3c.dom.Element;

public class MailLauncher {
  static final QName MAIL_SERVICE = new QName("http://petals.objectweb.org/", "MailService");
  final JBIContainer container = new JBIContainer();
  final DefaultServiceMixClient client;

  // Stand-in for the platform's mail sender: keeps and prints the last mail.
  static class SendMailService extends ComponentSupport implements MessageExchangeListener {
    MessageExchange received;
    String body;

    SendMailService() {
      super(QName.valueOf("{http://www.petals.objectweb.org/}SendMailService"), "SendMailServiceEndpoint");
    }

    /**
     * Unlike a real mail sender, this one sends no mail: it only keeps the exchange and its body,
     * prints the destination address with the body, and marks the exchange done.
     */
    public void onMessageExchange(MessageExchange exchange) throws MessagingException {
      received = exchange;
      body = new String(((ByteArrayInputStream) ((StreamSource) exchange.getMessage("in").getContent()).getInputStream()).readAllBytes());
      System.out.println("Mail to " + exchange.getProperty("destinationAddress") + ": " + body);
      done(exchange);
    }
  }

  MailLauncher(SendMailService mail) throws Exception {
    container.setRootDir("target/jbi");
    container.setFlowName("st");
    container.setCreateJmxConnector(false);
    container.init();
    container.start();
    container.activateComponent(mail, "sendMail");
    MailEngine engine = new MailEngine();
    ActivationSpec spec = new ActivationSpec(engine);
    spec.setComponentName("mailEngine");
    container.activateComponent(new File("target/classes"), engine, "", new ComponentContextImpl(container,
        new ComponentNameSpace(container.getName(), "mailEngine")), spec, true, false, true, null);
    client = new DefaultServiceMixClient(container);
  }

  InOut mail(String text) throws Exception {
    InOut exchange = client.createInOutExchange();
    exchange.setService(MAIL_SERVICE);
    exchange.getInMessage().setContent(new StreamSource(new StringReader(text)));
    return exchange;
  }

  String description() throws Exception {
    ComponentContext context = client.getContext();
    Element wsdl = context.getEndpointDescriptor(context.getEndpoint(MAIL_SERVICE, "MailEndPoint")).getDocumentElement();
    return wsdl.getAttribute("targetNamespace") + " " + ((Element) wsdl.getElementsByTagNameNS("*", "service").item(0)).getAttribute("name");
  }

  public static void main(String[] args) throws Exception {
    MailLauncher launcher = new MailLauncher(new SendMailService());
    System.out.println("Service description: " + launcher.description());
    InOut exchange = launcher.mail(args[0]);
    launcher.client.sendSync(exchange);
    System.out.println("Reply: " + new SourceTransformer().toString(exchange.getOutMessage().getContent()));
    launcher.client.done(exchange);
    launcher.container.shutDown();
  }
}
