/*
 * Tests the mail engine inside a fresh ServiceMix container that a MailLauncher starts with a
 * recording SendMailService before each test and shuts down after it. Three tests send InOut
 * exchanges to the mail service and check the reply, what the sender recorded, or the failure; one
 * checks the published service description and one calls the processor directly.
 */
package org.ow2.jones.demo.petals.mailTest;

import static org.junit.Assert.*;

import javax.activation.DataHandler;
import javax.jbi.messaging.*;

import org.apache.servicemix.jbi.jaxp.StringSource;
import org.junit.*;

public class MailEngineTest {
  private final MailLauncher.SendMailService mail = new MailLauncher.SendMailService();
  private MailLauncher launcher;

  @Before
  public void start() throws Exception {
    launcher = new MailLauncher(mail);
  }

  @After
  public void shutDown() throws Exception {
    launcher.container.shutDown();
  }

  @Test
  public void mailIsForwardedAndAnswered() throws Exception {
    InOut exchange = launcher.mail("<mail>Hello</mail>");
    exchange.getInMessage().setProperty("subject", "Hi");
    exchange.getInMessage().addAttachment("note", new DataHandler("text", "text/plain"));
    launcher.client.sendSync(exchange);
    assertEquals("<testResponse>Mail Sent</testResponse>", ((StringSource) exchange.getOutMessage().getContent()).getText());
    // mail.received is the exchange the engine forwarded: the subject and the attachment must
    // reach its in message, while the destination address sits on the exchange itself.
    assertEquals("<mail>Hello</mail>", mail.body);
    assertEquals("recipient@mailtest.example", mail.received.getProperty("destinationAddress"));
    NormalizedMessage sent = mail.received.getMessage("in");
    assertEquals("Hi", sent.getProperty("subject"));
    assertEquals("text", sent.getAttachment("note").getContent());
  }

  @Test
  public void serviceDescriptionIsTheShippedWsdl() throws Exception {
    assertEquals("http://petals.objectweb.org/ MailService", launcher.description());
  }

  @Test(expected = MessagingException.class)
  public void stoppedEngineCannotBeReached() throws Exception {
    launcher.container.getComponent("mailEngine").stop();
    // With the engine stopped, sendSync is expected to throw rather than return an exchange with
    // an error status.
    launcher.client.sendSync(launcher.mail("<mail/>"));
  }

  @Test
  public void mailWithoutMailServiceEndsInError() throws Exception {
    launcher.container.deactivateComponent("sendMail");
    InOut exchange = launcher.mail("<mail/>");
    launcher.client.sendSync(exchange);
    // When the sender is gone, the exchange comes back with ERROR status instead of throwing.
    assertEquals(ExchangeStatus.ERROR, exchange.getStatus());
  }

  @Test
  public void processorDeclinesEveryMessage() throws Exception {
    assertFalse(new MailProcessor().onJBIMessage("mail", null, null));
  }
}
