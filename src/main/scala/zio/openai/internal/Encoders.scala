package zio.openai.internal

import zio.constraintless.{IsElementOf, TypeList}
import zio.http.Body
import zio.schema.codec.BinaryCodecs

object Encoders {

  /**
   * Gives a value's text as it stands in a URL path segment or a query value.
   */
  trait URLSegmentEncoder[A] { self =>
    def encode(value: A): String

    def contramap[B](f: B => A): URLSegmentEncoder[B] = (value: B) => self.encode(f(value))
  }

  object URLSegmentEncoder {
    implicit val encodeString: URLSegmentEncoder[String] = (value: String) => value
    implicit val encodeInt: URLSegmentEncoder[Int]       = (value: Int) => value.toString
  }

  def toURLSegment[A](value: A)(implicit encoder: URLSegmentEncoder[A]): String = encoder.encode(value)

  /**
   * Called as `toJsonBody[T](codecs, value)`: the type list of the codecs is inferred.
   */
  def toJsonBody[T]: ToJsonBody[T] = new ToJsonBody[T]

  final class ToJsonBody[T] {
    def apply[Types <: TypeList](codecs: BinaryCodecs[Types], value: T)(implicit ev: IsElementOf[T, Types]): Body =
      Body.fromChunk(codecs.encode[T](value))
  }
}
