package com.symelin.model;

/**
 * One option of an operator's field six; id is the operator's provider code.
 */
public class FieldSixContent extends FieldOneContent {
}
