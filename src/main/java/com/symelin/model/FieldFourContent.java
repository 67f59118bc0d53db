package com.symelin.model;

/**
 * One option of an operator's field four; id is the operator's provider code.
 */
public class FieldFourContent extends FieldOneContent {
}
