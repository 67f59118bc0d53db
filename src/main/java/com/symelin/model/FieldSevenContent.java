package com.symelin.model;

/**
 * One option of an operator's field seven; id is the operator's provider code.
 */
public class FieldSevenContent extends FieldOneContent {
}
