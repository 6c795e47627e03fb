// Stand-in for the JBI platform kit's service-engine base; it hands on to ServiceMix.
package org.objectweb.petals.component.common.se;

import javax.jbi.messaging.*;

import org.apache.servicemix.MessageExchangeListener;
import org.apache.servicemix.components.util.ComponentSupport;
import org.objectweb.petals.common.descriptor.Extensions;
import org.objectweb.petals.component.common.util.MessageExchangeWrapper;

public abstract class AbstractServiceEngine extends ComponentSupport implements MessageExchangeListener {
  protected abstract boolean onExchange(MessageExchangeWrapper mew, Extensions extensions);

  protected DeliveryChannel getChannel() throws MessagingException {
    return getDeliveryChannel();
  }

  public void onMessageExchange(MessageExchange exchange) throws MessagingException {
    if (exchange.getStatus() != ExchangeStatus.ACTIVE) {
      return;
    }
    if (!onExchange(new MessageExchangeWrapper(exchange), new Extensions())) {
      fail(exchange, new MessagingException("Not handled"));
    } else if (exchange.getMessage("out") != null) {
      send(exchange);
    } else {
      done(exchange);
    }
  }
}
