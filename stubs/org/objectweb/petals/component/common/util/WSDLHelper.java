// Stand-in for the JBI platform kit's WSDL helper.
package org.objectweb.petals.component.common.util;

import java.io.File;

import javax.jbi.JBIException;

import org.apache.servicemix.jbi.util.DOMUtil;
import org.w3c.dom.Document;

public class WSDLHelper {
  public static Document createDocumentFromWSDL(File wsdl) throws JBIException {
    try {
      return DOMUtil.getBuilder().parse(wsdl);
    } catch (Exception e) {
      throw new JBIException("Cannot read " + wsdl, e);
    }
  }
}
