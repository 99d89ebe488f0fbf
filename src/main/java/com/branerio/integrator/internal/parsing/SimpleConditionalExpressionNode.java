package com.branerio.integrator.internal.parsing;

/**
 * This class is used during parsing to create nodes for conditional nodes (NOT, AND, OR)
 */
public class SimpleConditionalExpressionNode extends Node {
}
