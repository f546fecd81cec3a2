/*
 * Stand-in for the host application's error for a project file whose checksum does not match.
 */
package org.dorvavik.utilities.exceptions;

public class InvalidChecksumException extends Exception {
}
