/*
 * Answers with one fixed XML element that reports the mail as sent.
 */
package org.ow2.jones.demo.petals.mailTest;

public class MailInformationImpl implements MailInformation
{
  public String test() {
    return "<testResponse>Mail Sent</testResponse>";
  }
}
