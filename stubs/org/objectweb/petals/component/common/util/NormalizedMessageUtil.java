// Stand-in for the JBI platform kit's message helpers.
package org.objectweb.petals.component.common.util;

import javax.jbi.messaging.*;

public class NormalizedMessageUtil {
  public static void copyContent(NormalizedMessage from, NormalizedMessage to) throws MessagingException {
    to.setContent(from.getContent());
  }

  public static void copyProperties(NormalizedMessage from, NormalizedMessage to) {
    for (Object name : from.getPropertyNames()) {
      to.setProperty((String) name, from.getProperty((String) name));
    }
  }

  public static void copyAttachments(NormalizedMessage from, NormalizedMessage to) throws MessagingException {
    for (Object name : from.getAttachmentNames()) {
      to.addAttachment((String) name, from.getAttachment((String) name));
    }
  }
}
