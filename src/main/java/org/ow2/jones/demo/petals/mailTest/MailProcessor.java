/*
 * JBI listener for the mail demo whose message handler reads none of its arguments, does no work
 * and always returns false.
 */
package org.ow2.jones.demo.petals.mailTest;

import org.objectweb.petals.common.descriptor.Extensions;
import org.objectweb.petals.component.common.HandlingException;
import org.objectweb.petals.component.common.bc.JBIListener;
import org.objectweb.petals.component.common.util.MessageExchangeWrapper;

public class MailProcessor implements JBIListener {

  public MailProcessor() {
  }

  public boolean onJBIMessage(String address, MessageExchangeWrapper mew, Extensions extensions) throws HandlingException {
    return false;
  }
}
