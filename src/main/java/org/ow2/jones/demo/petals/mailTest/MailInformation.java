/*
 * Supplies the response text that a mail operation sends back.
 */
package org.ow2.jones.demo.petals.mailTest;

public interface MailInformation
{
    public String test();

}
