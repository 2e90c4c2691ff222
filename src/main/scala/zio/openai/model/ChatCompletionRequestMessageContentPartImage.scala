/*
 * Models an image part of a chat request message and defines the zio-schema codecs that map it to
 * and from its string-based wire form. The outer record pairs a single-value type tag with an
 * ImageUrl record, which holds a url string and an optional detail level. Each enum is carried as
 * a plain string: decoding matches the exact spelling and otherwise returns a Left error with an
 * "Invalid value" message, and encoding writes that spelling back.
 */
package zio.openai.model

import zio.openai.internal._
import zio.schema._

final case class ChatCompletionRequestMessageContentPartImage(`type`: ChatCompletionRequestMessageContentPartImage.Type, imageUrl: ChatCompletionRequestMessageContentPartImage.ImageUrl)

object ChatCompletionRequestMessageContentPartImage {
  sealed trait Type
  
  object Type {
    /**
     * Matching is exact and case-sensitive, so "image_url" decodes to Image_url while "Image_url"
     * or an empty string yields Left("Invalid value: ...").
     */
    implicit lazy val schema: Schema[Type] = Schema[String].transformOrFail[Type](
    {
      case "image_url" => Right(Image_url)
      case otherwise => Left(s"Invalid value: $otherwise")
    },
    {
      case Image_url => Right("image_url")
    })
    
    
    /**
     * The path-segment encoder reuses the String encoder and must emit the same spelling as the
     * schema, or URLs and bodies would disagree.
     */
    implicit lazy val urlSegmentEncoder: _root_.zio.openai.internal.Encoders.URLSegmentEncoder[Type] = implicitly[_root_.zio.openai.internal.Encoders.URLSegmentEncoder[String]].contramap {
    case Image_url => "image_url"
    }
    
    case object Image_url extends Type
  }
  
  /**
   * Omitting detail leaves it Absent, so ImageUrl(u) carries only the url.
   */
  final case class ImageUrl(url: String, detail: zio.prelude.data.Optional[ImageUrl.Detail] = zio.prelude.data.Optional.Absent)
  
  object ImageUrl {
    sealed trait Detail
    
    object Detail {
      /**
       * Decoding accepts only the three lowercase spellings, so "HIGH" fails.
       */
      implicit lazy val schema: Schema[Detail] = Schema[String].transformOrFail[Detail](
      {
        case "auto" => Right(Auto)
        case "low" => Right(Low)
        case "high" => Right(High)
        case otherwise => Left(s"Invalid value: $otherwise")
      },
      {
        case Auto => Right("auto")
        case Low => Right("low")
        case High => Right("high")
      })
      
      
      implicit lazy val urlSegmentEncoder: _root_.zio.openai.internal.Encoders.URLSegmentEncoder[Detail] = implicitly[_root_.zio.openai.internal.Encoders.URLSegmentEncoder[String]].contramap {
      case Auto => "auto"
      case Low => "low"
      case High => "high"
      }
      
      case object Auto extends Detail
      case object Low extends Detail
      case object High extends Detail
    }
    
    
    
    /**
     * The construct function receives decoded values in field order, url then detail.
     */
    implicit val schema: Schema[ImageUrl] = Schema.CaseClass2[String, zio.prelude.data.Optional[Detail], ImageUrl](
      TypeId.parse("zio.openai.model.ChatCompletionRequestMessageContentPartImage.ImageUrl"),
      Schema.Field[ImageUrl, String](
        "url",
        Schema[String],
        get0 = _.url,
        set0 = (a, v) => a.copy(url = v)
      ),
      Schema.Field[ImageUrl, zio.prelude.data.Optional[Detail]](
        "detail",
        Schema[zio.prelude.data.Optional[Detail]],
        get0 = _.detail,
        set0 = (a, v) => a.copy(detail = v)
      ),
      (url, detail) => ImageUrl(url, detail)
    )
  }
  
  
  /**
   * The fields are decoded in declaration order, type then image_url, and the last function
   * rebuilds the record from them.
   */
  implicit val schema: Schema[ChatCompletionRequestMessageContentPartImage] = Schema.CaseClass2[Type, ImageUrl, ChatCompletionRequestMessageContentPartImage](
    TypeId.parse("zio.openai.model.ChatCompletionRequestMessageContentPartImage"),
    Schema.Field[ChatCompletionRequestMessageContentPartImage, Type](
      "type",
      Schema[Type],
      get0 = _.`type`,
      set0 = (a, v) => a.copy(`type` = v)
    ),
    // serialized under the API's snake_case name
    Schema.Field[ChatCompletionRequestMessageContentPartImage, ImageUrl](
      "image_url",
      Schema[ImageUrl],
      get0 = _.imageUrl,
      set0 = (a, v) => a.copy(imageUrl = v)
    ),
    (`type`, imageUrl) => ChatCompletionRequestMessageContentPartImage(`type`, imageUrl)
  )
}
