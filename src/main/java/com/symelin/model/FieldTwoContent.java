package com.symelin.model;

/**
 * One option of an operator's field two; id is the operator's provider code.
 */
public class FieldTwoContent extends FieldOneContent {
}
