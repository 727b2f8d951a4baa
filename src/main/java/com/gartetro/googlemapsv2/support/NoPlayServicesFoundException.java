/*
 * Checked exception that adds nothing to Exception except a serialization id.
 */
package com.gartetro.googlemapsv2.support;

public class NoPlayServicesFoundException extends Exception {

    private static final long serialVersionUID = -7890774386975532257L;

}
