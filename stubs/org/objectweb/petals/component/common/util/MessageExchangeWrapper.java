// Stand-in for the JBI platform kit's exchange wrapper.
package org.objectweb.petals.component.common.util;

import javax.jbi.messaging.*;

import org.apache.servicemix.jbi.jaxp.StringSource;

public class MessageExchangeWrapper {
  private final MessageExchange exchange;

  public MessageExchangeWrapper(MessageExchange exchange) {
    this.exchange = exchange;
  }

  public NormalizedMessage createMessage() throws MessagingException {
    return exchange.createMessage();
  }

  public NormalizedMessage getInMessage() {
    return exchange.getMessage("in");
  }

  public void setOutMessageContent(String content) throws MessagingException {
    NormalizedMessage out = exchange.createMessage();
    out.setContent(new StringSource(content));
    exchange.setMessage(out, "out");
  }
}
