package com.symelin.model;

import java.io.Serializable;

/**
 * Common superclass of the Gson models, so they can be passed in Intent extras.
 */
public class BaseSerializable implements Serializable {
}
