package com.symelin.model;

/**
 * One option of an operator's field eight; id is the operator's provider code.
 */
public class FieldEightContent extends FieldOneContent {
}
