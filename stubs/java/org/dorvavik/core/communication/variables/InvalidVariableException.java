/*
 * Stand-in for the host application's error for a project variable that does not resolve.
 */
package org.dorvavik.core.communication.variables;

public class InvalidVariableException extends Exception {
}
