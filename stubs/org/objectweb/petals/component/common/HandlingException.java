// Stand-in for the JBI platform kit's handling error.
package org.objectweb.petals.component.common;

public class HandlingException extends Exception {
}
