/*
 * Empty common supertype that each of these event classes extends.
 */
package com.avast.dm.event;

public class DmEvent {

}
