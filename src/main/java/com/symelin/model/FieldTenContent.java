package com.symelin.model;

/**
 * One option of an operator's field ten; id is the operator's provider code.
 */
public class FieldTenContent extends FieldOneContent {
}
