package com.symelin.model;

/**
 * One option of an operator's field nine; id is the operator's provider code.
 */
public class FieldNineContent extends FieldOneContent {
}
