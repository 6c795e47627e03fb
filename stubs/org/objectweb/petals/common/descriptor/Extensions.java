// Stand-in for the JBI platform kit's descriptor extensions.
package org.objectweb.petals.common.descriptor;

public class Extensions {
}
