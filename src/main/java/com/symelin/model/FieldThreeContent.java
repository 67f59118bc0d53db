package com.symelin.model;

/**
 * One option of an operator's field three; id is the operator's provider code.
 */
public class FieldThreeContent extends FieldOneContent {
}
