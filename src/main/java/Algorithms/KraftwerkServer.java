/*
 * A class with no members or behaviour.
 */
package Algorithms;

public class KraftwerkServer {
}
