/*
 * A state monad for transpiler passes: a Transformation wraps a function from TranspilerState to a
 * new state and a value, and flatMap runs one step and then feeds its state into the next.
 */
package com.nortevik.labs.morpheus.transform

case class TranspilerState(
    stageStack: List[String] = Nil,
    startTimes: Map[String, Long] = Map(),
    endTimes: Map[String, Long] = Map()) {
  /**
   * Throws on an empty stack, since List.tail fails on Nil.
   */
  def popStage: TranspilerState = copy(stageStack = stageStack.tail)
  /**
   * Overwrites any earlier time for the same key; nanoTime values are only meaningful as
   * differences.
   */
  def recordStartTime(key: String): TranspilerState = copy(startTimes = startTimes.updated(key, System.nanoTime))
  def recordEndTime(key: String): TranspilerState = copy(endTimes = endTimes.updated(key, System.nanoTime))
}

case class Transformation[+A](run: TranspilerState => (TranspilerState, A)) {
  def flatMap[B](f: A => Transformation[B]): Transformation[B] = Transformation { s =>
    val (next, a) = run(s)
    f(a).run(next)
  }
  def map[B](f: A => B): Transformation[B] = flatMap(a => TransformationConstructors.ok(f(a)))
  def mapState(f: TranspilerState => TranspilerState): Transformation[A] = flatMap(a => Transformation(s => (f(s), a)))
}

trait TransformationConstructors {
  def ok[A](a: A): Transformation[A] = Transformation(s => (s, a))
  def updateState(f: TranspilerState => TranspilerState): Transformation[Unit] = Transformation(s => (f(s), ()))
}
object TransformationConstructors extends TransformationConstructors
