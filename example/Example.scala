/*
 * The start: one short example program that runs each job of the library against the configured
 * base URL (OPENAI_BASEURL / OPENAI_APIKEY, or the properties openai.baseURL / openai.apiKey) and
 * prints what comes back. It is a test source, not part of the library's jar. One word a job:
 *
 *   edit <instruction> <input> [n]
 *   create <model> <training_file> [n_epochs]
 *   list [after] [limit]
 *   get <id>
 *   cancel <id>
 *   events <id> [after] [limit]
 */
package example

import zio._
import zio.openai.model.{CreateEditRequest, CreateFineTuningJobRequest}
import zio.openai.model.CreateFineTuningJobRequest.Hyperparameters
import zio.openai.model.CreateFineTuningJobRequest.Hyperparameters.NEpochs
import zio.openai.{Edits, FineTuning}
import zio.prelude.Validation
import zio.prelude.data.Optional

object Example extends ZIOAppDefault {

  private def number[A](text: String, make: Int => Validation[String, A]): IO[String, A] =
    ZIO.fromEither(text.toIntOption.toRight(s"Not a number: $text").flatMap(make(_).toEither.left.map(_.mkString("; "))))

  private def optionalNumber(text: Option[String]): IO[String, Optional[Int]] =
    ZIO.foreach(text)(number(_, Validation.succeed)).map(Optional.OptionIsNullable(_))

  private def job(args: List[String]): ZIO[Edits & FineTuning, Any, Any] =
    args match {
      case "edit" :: instruction :: input :: n =>
        val model = CreateEditRequest.Model.Predefined(CreateEditRequest.Model.Models.`Text-davinci-edit-001`)
        ZIO.foreach(n.headOption)(number(_, CreateEditRequest.N.make)).flatMap { n =>
          Edits.createEdit(instruction, model, input = input, n = Optional.OptionIsNullable(n))
        }
      case "create" :: model :: trainingFile :: nEpochs =>
        ZIO
          .foreach(nEpochs.headOption) {
            case "auto" => ZIO.succeed(NEpochs.Case0(NEpochs.CaseType0.Auto))
            case other  => number(other, NEpochs.CaseType1.make).map(NEpochs.Case1(_))
          }
          .flatMap { epochs =>
            val hyperparameters = Optional.OptionIsNullable(epochs.map(e => Hyperparameters(nEpochs = e)))
            FineTuning.createFineTuningJob(CreateFineTuningJobRequest.Model.Custom(model), trainingFile, hyperparameters)
          }
      case "list" :: rest if rest.size <= 2 =>
        optionalNumber(rest.lift(1)).flatMap(limit => FineTuning.listPaginatedFineTuningJobs(Optional.OptionIsNullable(rest.headOption), limit))
      case List("get", id)    => FineTuning.retrieveFineTuningJob(id)
      case List("cancel", id) => FineTuning.cancelFineTuningJob(id)
      case "events" :: id :: rest if rest.size <= 2 =>
        optionalNumber(rest.lift(1)).flatMap(limit => FineTuning.listFineTuningEvents(id, Optional.OptionIsNullable(rest.headOption), limit))
      case _ =>
        ZIO.fail(
          "Usage: edit <instruction> <input> [n] | create <model> <training_file> [n_epochs] | list [after] [limit]" +
            " | get <id> | cancel <id> | events <id> [after] [limit]"
        )
    }

  override def run: ZIO[ZIOAppArgs, Any, Any] =
    getArgs.flatMap { args =>
      job(args.toList)
        .provide(Edits.default, FineTuning.default)
        .foldZIO(failure => Console.printLineError(s"Failed: $failure") *> exit(ExitCode.failure), Console.printLine(_))
    }
}
