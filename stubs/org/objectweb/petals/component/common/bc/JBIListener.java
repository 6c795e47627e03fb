// Stand-in for the JBI platform kit's binding-component listener.
package org.objectweb.petals.component.common.bc;

import org.objectweb.petals.common.descriptor.Extensions;
import org.objectweb.petals.component.common.HandlingException;
import org.objectweb.petals.component.common.util.MessageExchangeWrapper;

public interface JBIListener {
  boolean onJBIMessage(String address, MessageExchangeWrapper mew, Extensions extensions) throws HandlingException;
}
