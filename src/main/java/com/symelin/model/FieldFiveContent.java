package com.symelin.model;

/**
 * One option of an operator's field five; id is the operator's provider code.
 */
public class FieldFiveContent extends FieldOneContent {
}
