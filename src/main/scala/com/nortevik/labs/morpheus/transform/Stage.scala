/*
 * Named pipeline steps that map an A to a Transformation of B. A running stage keeps its name on
 * the state's stage stack, stages chain through andThen or sequence, and instrumented adds start
 * and end times.
 */
package com.nortevik.labs.morpheus.transform

sealed abstract case class Stage[A, B](name: String, runA: A => Transformation[B]) {

  def run(a: A): Transformation[B] = Transformation { s =>
    // The name is pushed before runA and popped after it, so work inside runA sees this stage on
    // top of the stack.
    runA(a).mapState(_.popStage).run(s.copy(stageStack = name :: s.stageStack))
  }

  def andThen[C](next: Stage[B, C])(implicit compositeName: sourcecode.Name): Stage[A, C] =
    new Stage[A, C](compositeName.value, a => run(a).flatMap(next.run)) {}

  /** Records the start and end time of running this stage in the transpiler state, under the given key.
   */
  def instrumented(key: String): Stage[A, B] = Stage.instrument(key, this)

}

object Stage extends TransformationConstructors {
  def apply[A, B](runA: A => Transformation[B])(implicit name: sourcecode.Name) =
    new Stage[A, B](name.value, runA) {}

  def id[A]: Stage[A, A] = Stage(a => ok(a))

  def pure[A, B](pureFunction: A => B): Stage[A, B] = Stage(pureFunction.andThen(ok))

  def sequence[A](stages: Seq[Stage[A, A]]): Stage[A, A] =
    // Seq(a, b, c) becomes (a andThen b) andThen c, and an empty Seq gives id.
    stages.reduceLeftOption(_.andThen(_)).getOrElse(Stage.id)

  private def instrument[A, B](key: String, stage: Stage[A, B]) =
    new Stage[A, B](key, a => {
      // This calls runA rather than run, so only key goes on the stack.
      updateState(_.recordStartTime(key))
        .flatMap(_ => stage.runA(a))
        .flatMap(b => updateState(_.recordEndTime(key)).map(_ => b))
    }) {}
}
