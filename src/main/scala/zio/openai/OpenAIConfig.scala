package zio.openai

import zio.Config
import zio.http.URL

/**
 * Read from ZIO's configuration under `openai`: `OPENAI_BASEURL` / `OPENAI_APIKEY` in the
 * environment, or the properties `openai.baseURL` / `openai.apiKey`.
 */
final case class OpenAIConfig(baseURL: URL, apiKey: Config.Secret)

object OpenAIConfig {
  val config: Config[OpenAIConfig] =
    (Config
      .string("baseURL")
      .withDefault("https://api.openai.com/v1")
      .mapOrFail(url => URL.decode(url).left.map(e => Config.Error.InvalidData(message = e.getMessage))) ++
      Config.secret("apiKey")).map { case (baseURL, apiKey) => OpenAIConfig(baseURL, apiKey) }.nested("openai")
}
