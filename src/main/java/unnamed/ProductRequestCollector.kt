/*
 * Sends a GetCreditToState request for the given product through the view model's events.
 */
package unnamed

suspend fun ProductRequestCollector(viewModel: BillingViewModel, productId: String, state: Byte) =
    viewModel.events.emit(GetCreditToState(productId))
