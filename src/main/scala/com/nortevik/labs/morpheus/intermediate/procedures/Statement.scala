/*
 * Marks statement plan nodes and lets blocks take a label, returning another labellable Statement.
 */
package com.nortevik.labs.morpheus.intermediate.procedures

import com.nortevik.labs.morpheus.intermediate.{LocalName, LogicalPlan}

trait Statement extends LogicalPlan

trait LabellableBlock {
  def withLabel(label: LocalName): Statement with LabellableBlock
}
